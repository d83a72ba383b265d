/*
 * Fetches the current account's group list off the main thread and publishes the outcome as one
 * GroupListEvent. The event carries the raw EncryptDO and the parsed groups, with groups null when
 * the request failed.
 */
package com.norvotec.april.im.ui.infants.group;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.im.ui.board.mode.ClassTeamsMode;
import com.norvotec.april.im.ui.infants.AprilInfantsController;

import java.util.List;

import javax.inject.Inject;

public class GroupListController extends AprilInfantsController {

    @Inject
    GroupListManager groupListManager;

    @Inject
    public GroupListController() {
    }

    public void requestGroupList() {
        submitSingleNewNetworkTask("requestGroupList", new HttpRunnable() {
            @Override
            public void run() {
                // Uses the account id from the inherited account manager at the moment the task
                // runs.
                EncryptDO encryptDO = groupListManager.requestGroupList(getHttpHelper(), getAccid());
                List<ClassTeamsMode> models = null;
                if (encryptDO.error_code == 0) {
                    // The data is parsed only on success. Otherwise models stays null, which
                    // GroupListActivity treats as "keep the current list".
                    models = AprilJSONUtil.getInstance().getListFromEncryptDO(ClassTeamsMode.class, encryptDO);
                }
                // Posted even on failure so the screen can show the server's message.
                postEvent(new GroupListEvent(encryptDO, models));
            }
        });
    }

    /**
     * An inner class, so each instance keeps a reference to the controller that created it.
     */
    public class GroupListEvent extends BaseNetEvent {
        public List<ClassTeamsMode> models;

        public GroupListEvent(EncryptDO encryptDO, List<ClassTeamsMode> models) {
            super(encryptDO);
            this.models = models;
        }
    }
}
