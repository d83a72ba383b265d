/*
 * Backs the group application list: it fetches pending teacher applications for a group, approves
 * one, and after approval sends an instant-message custom notification to the applicant. Network
 * results go out as GetGroupApplyListEvent and ApplyGroupTeacherEvent, which
 * GroupApplyListActivity receives in its onEventMainThread handlers, while the notification task
 * reports only through its callback. Both events are inner classes, so each holds a reference to
 * this controller.
 */
package com.norvotec.april.im.ui.infants.contact.apply;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.im.customnotification.CustomNotificationUtil;
import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.List;

import javax.inject.Inject;

public class GroupApplyController extends AprilInfantsController {

    @Inject
    ClassesManager classesManager;

    @Inject
    public GroupApplyController() {
    }

    //申请列表
    public void requestGroupApplyTeacher(final String tid) {

        submitSingleNewNetworkTask("requestGroupApplyTeacher", new HttpRunnable() {
            @Override
            public void run() {
                // Apply notices are marked read before the request is sent, so the red point
                // clears even if the fetch fails.
                RedPointHelper.getInstance().readAllApplyClassesInfo();
                EncryptDO encryptDO = classesManager.requestGroupApplyTeacher(getHttpHelper(),tid);
                // The parsed list travels on the event next to the raw reply; the activity appends
                // it only when it is not null.
                List<GroupApplyDO> models = AprilJSONUtil.getInstance().getListFromEncryptDO(GroupApplyDO.class,encryptDO);
                postEvent(new GetGroupApplyListEvent(encryptDO,models));
            }
        });
    }

    //申请结果处理
    public void requestAccessGroupApplyTeacher(final String tid,final String accid,final int position) {

        submitSingleNewNetworkTask("requestAccessGroupApplyTeacher", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = classesManager.requestAccessGroupApplyTeacher(getHttpHelper(),tid,accid);
                // Position, applicant and group id ride along with the reply so the handler can
                // update the right row and address the follow-up notification; tid arrives there
                // as teamId.
                postEvent(new ApplyGroupTeacherEvent(encryptDO,position, accid, tid));
            }
        });
    }


    public void sendInvenTeamNotification(final String accid, final String team_id) {
        submitLocalTask("sendInvenTeamNotification", new Runnable() {
            @Override
            public void run() {
                // The current user's account is the sender and the approved applicant's account
                // the receiver.
                CustomNotificationUtil.sendInvenTeam(getAccid(), accid, team_id, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Success is only logged; this task posts no event either way.
                        LogUtils.e("GroupApplyController sendInvenTeamNotification 发送成功");
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        });


    }

    public class GetGroupApplyListEvent extends BaseNetEvent{

        public List<GroupApplyDO> models;

        public GetGroupApplyListEvent(EncryptDO encryptDO, List<GroupApplyDO> models) {
            super(encryptDO);
            this.models = models;
        }
    }


    public class ApplyGroupTeacherEvent extends BaseNetEvent{

        /**
         * Adapter index of the row whose accept button was tapped.
         */
        public int position;
        public String accid,teamId;
        public ApplyGroupTeacherEvent(EncryptDO encryptDO,int position, String accid,String teamId) {
            super(encryptDO);
            this.position = position;
            this.accid = accid;
            this.teamId = teamId;
        }
    }
}
