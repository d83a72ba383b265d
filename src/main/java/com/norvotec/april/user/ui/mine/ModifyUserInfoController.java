/*
 * Runs the nickname change as a named network task and stores the new name on success. It then
 * reports the server result to the UI as a ModifyUserInfoEvent.
 */
package com.norvotec.april.user.ui.mine;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.user.base.AprilUserController;

import javax.inject.Inject;

public class ModifyUserInfoController extends AprilUserController {

    @Inject
    ModifyUserInfoManager modifyUserInfoManager;

    @Inject
    public ModifyUserInfoController() {
    }

    public static class ModifyUserInfoEvent extends BaseNetEvent {
        public ModifyUserInfoEvent(EncryptDO encryptDO) {
            super(encryptDO);
        }
    }

    public void requestModifyUserInfo(final String nickname) {
        submitSingleNewNetworkTask("requestModifyUserInfo", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = modifyUserInfoManager.requestModifyUserInfo(
                        getHttpHelper(), nickname);
                // The local screen name is set before the event is posted, so event handlers run
                // after the stored name has changed; a non-zero error_code leaves it unchanged.
                if (encryptDO.error_code == 0) {
                    setScreen_name(nickname);
                }
                postEvent(new ModifyUserInfoEvent(encryptDO));
            }
        });
    }

}
