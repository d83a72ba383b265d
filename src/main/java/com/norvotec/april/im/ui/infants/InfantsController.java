package com.norvotec.april.im.ui.infants;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.im.ui.infants.comevent.UpdateClassesInfoEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InfantsController extends AprilInfantsController
{
    @Inject
    ClassesManager classesManager;

    @Inject
    public InfantsController()
    {
    }

    /**
     * 记录已进入某个班级群
     *
     * @param tid
     */
    public void reciverAccessAddClass(String tid)
    {
        // The local record is written first, then the event is posted. Listeners such as
        // InfantsFragment reload from the store, so they see the change.
        classesManager.reciverAccessAddClass(getAccid(), tid);
        postEvent(new UpdateClassesInfoEvent());
    }

    /**
     * 获取用户群信息
     *
     * @return
     */
    public ClassesDO queryUserClassesDO()
    {
        // InfantsFragment treats a null result as the account having no class.
        return classesManager.queryUserClassesDO(getAccid());
    }

    /**
     * 取消申请入此群
     */
    public void requestCancelApplyGroup(final String tid)
    {
        submitSingleNewNetworkTask("requestCancelApplyGroup", new HttpRunnable()
        {
            @Override
            public void run()
            {
                EncryptDO encryptDO = classesManager.requestCancelApplyGroup(getHttpHelper(), tid);
                // The local class record is deleted only when the server returns 0. The event is
                // still posted on failure, so the fragment can close its progress dialog.
                if (encryptDO.error_code == 0)
                {
                    classesManager.delteClassDO(getAccid(), tid);
                }
                postEvent(new CancelApplyGroupEvent(encryptDO));
            }
        });
    }

    /**
     * 取消申请入群结果事件
     */
    public class CancelApplyGroupEvent extends BaseNetEvent
    {
        public CancelApplyGroupEvent(EncryptDO encryptDO)
        {
            super(encryptDO);
        }
    }
}
