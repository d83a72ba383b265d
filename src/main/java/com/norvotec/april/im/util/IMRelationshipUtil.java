/*
 * Handles changes in relationships: accepting a friend request, then sending a tip into the new
 * P2P session, and adding, updating or leaving classes. Each class change posts an
 * UpdateClassesInfoEvent so the infants contact screen reloads. The constructor calls
 * InjectHelper.inject to set the ImController and ClassesManager fields, and every method here
 * relies on that. getInstance exposes a shared instance created lazily, and the @Inject
 * constructor also lets the injector build separate copies.
 */
package com.norvotec.april.im.util;

import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.EventPostHelper;
import com.norvotec.april.im.ImController;
import com.norvotec.april.im.ui.infants.ClassesManager;
import com.norvotec.april.im.ui.infants.comevent.UpdateClassesInfoEvent;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import javax.inject.Inject;

public class IMRelationshipUtil {

    /**
     * Created on the first getInstance call and guarded by the class lock of that synchronized
     * method.
     */
    private static IMRelationshipUtil instance;

    public static synchronized IMRelationshipUtil getInstance() {
        if (instance == null) {
            instance = new IMRelationshipUtil();
        }
        return instance;
    }

    @Inject
    ImController controller;

    @Inject
    ClassesManager classesManager;

    @Inject
    public IMRelationshipUtil(){
        // Fills controller and classesManager; without this the methods below would read null
        // fields.
        InjectHelper.inject(this);
    }

    /**
     * 添加好友成功后建立会话
     * @param accid
     */
    public void accessAddFriend(final String accid, final IMCallBack imCallBack){
        // The tip is sent only after the server accepts the request, so a failed accept sends no
        // session message. After that, the caller's IMCallBack, which may be null, is told the
        // outcome.
        FriendUtil.ackAddFriend(accid, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                //建立会话
                controller.sendTip(accid, SessionTypeEnum.P2P,"加你为好友");
                //回调
                if (imCallBack != null){
                    imCallBack.onSuccess(aVoid);
                }
            }

            @Override
            public void onFailed(int i) {
                // i is the SDK's error code; it is logged and passed on unchanged.
                LogUtils.e("i="+i);
                //回调
                if (imCallBack != null){
                    imCallBack.onFailed(i);
                }

            }

            @Override
            public void onException(Throwable throwable) {
                LogUtils.e("faile");
                throwable.printStackTrace();
                //回调
                if (imCallBack != null){
                    imCallBack.onException(throwable);
                }

            }
        });
    }

    /**
     * 添加班级
     * @param tid
     */
    public void receiveAccessAddClass(final String tid){
        // The class is recorded under the current user's accid, read from the controller; the
        // refresh event is posted after the record is written.
        classesManager.receiveAccessAddClass(controller.getAccid(),tid);
        //刷新婴儿通讯录界面
        EventPostHelper.postEvent(IMRelationshipUtil.class.getName(), new UpdateClassesInfoEvent());
    }

    /**
     * 添加新的班级刷新婴儿页面
     * @param classesDO
     */
    public void AddClassToRefreshInfants(ClassesDO classesDO){
        LogUtils.e("AddClassToRefreshInfants");
        // A null classesDO is still passed to insertOrUpdate; only setting its accid is skipped.
        if (classesDO != null)
            classesDO.setAccid(controller.getAccid());
        classesManager.insertOrUpdate(classesDO);
        //刷新婴儿通讯录界面
        EventPostHelper.postEvent(IMRelationshipUtil.class.getName(), new UpdateClassesInfoEvent());
    }

    /**
     * 退群刷新婴儿
     * @param tid
     */
    public void quitClasses(String tid){
        // delete is the count returned for this accid and tid and is only logged. The refresh
        // event and clearing the red point happen even when it is 0.
        int delete = classesManager.deleteClassDO(controller.getAccid(),tid);
        LogUtils.e("quitClasses","delete:"+delete);
        EventPostHelper.postEvent(IMRelationshipUtil.class.getName(), new UpdateClassesInfoEvent());
        RedPointHelper.getInstance().cancelInfantsRedPoint();
    }


    /**
     * Has the same three outcomes as RequestCallback<Void>, so callers of accessAddFriend can
     * receive them without implementing the SDK interface.
     */
    public interface IMCallBack{
         void onSuccess(Void aVoid);
         void onFailed(int i);
         void onException(Throwable throwable);
    }

}
