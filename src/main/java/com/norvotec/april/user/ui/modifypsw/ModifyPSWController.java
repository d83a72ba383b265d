/*
 * Sends the modify-password request on a single network task and posts the parsed result as
 * ModifyPasswordEvent. Success and failure are both posted, and the activity tells them apart by
 * error code.
 */
package com.norvotec.april.user.ui.modifypsw;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.user.base.AprilUserController;
import com.norvotec.april.user.ui.findpsw.ModifyPSWManager;

import javax.inject.Inject;

public class ModifyPSWController extends AprilUserController {
    @Inject
    ModifyPSWManager modifyPSWManager;

    @Inject
    public ModifyPSWController() {
    }

    public void requestModifyPWD(final String password, final String newPassword, final String newPasswordAgain) {
        // The request runs off the main thread, and its result reaches the activity only through
        // the posted event.
        submitSingleNewNetworkTask("requestModifyPWD", new HttpRunnable() {
            @Override
            public void run() {
                // The event is posted whatever the outcome, so the activity's progress dialog is
                // always dismissed.
                postEvent(new ModifyPasswordEvent(modifyPSWManager.parseHttpResult(
                        modifyPSWManager.requestModifyPWD(getHttpHelper(), password, newPassword, newPasswordAgain))));
            }
        });
    }

    public static class ModifyPasswordEvent extends BaseNetEvent {
        public ModifyPasswordEvent(EncryptDO encryptDO) {
            super(encryptDO);
        }
    }
}
