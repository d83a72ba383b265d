/*
 * Runs the two invite HTTP calls as named background tasks and reports each result by posting an
 * event instead of returning it. The list query posts RequestInviteEventBus and the accept call
 * posts RequestAddTeamEventBus. Both send the current accid, and the accept call also sends the
 * class tid.
 */
package com.norvotec.april.im.ui.session.invite;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.API;
import com.norvotec.april.im.ImController;
import com.norvotec.april.im.ImManager;
import com.norvotec.april.im.eventbus.RequestAddTeamEventBus;
import com.norvotec.april.im.eventbus.RequestInviteEventBus;

import java.util.HashMap;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * 班级邀请：查询邀请我的班级（INVITE_LIST），接受邀请加入班级（INVITE_ACCEPT）。
 */
public class InviteController extends ImController {

    @Inject
    ImManager inviteManager;

    @Inject
    public InviteController() {
    }

    public void requestInviteList() {
        submitNetworkTask("requestInviteList", new HttpRunnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accid", getAccid());
                postEvent(new RequestInviteEventBus(inviteManager.requestGetResultByEncryptDO(getHttpHelper(), API.INVITE_LIST, params)));
            }
        });
    }

    /**
     * tid is final so the background task can read it.
     */
    public void acceptInvite(final String tid) {
        submitNetworkTask("acceptInvite", new HttpRunnable() {
            @Override
            public void run() {
                // A TreeMap keeps its keys in sorted order, so accid comes before tid, whereas the
                // list query uses an unordered HashMap.
                TreeMap<String, Object> params = new TreeMap<>();
                params.put("accid", getAccid());
                params.put("tid", tid);
                postEvent(new RequestAddTeamEventBus(inviteManager.requestPostByJSONobjGetByEncryptDO(getHttpHelper(), params, API.INVITE_ACCEPT)));
            }
        });
    }
}
