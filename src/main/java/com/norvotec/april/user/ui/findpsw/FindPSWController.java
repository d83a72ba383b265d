/*
 * Runs the password-recovery request as a network task and reports the outcome through a
 * FindPasswordEvent posted to subscribers. It reuses the inherited RegisterController task
 * submission, HTTP helper and event posting, and hands the request itself to the injected
 * ModifyPSWManager.
 */
package com.norvotec.april.user.ui.findpsw;

import com.valbero.sdk.common.http.OKHttpResult;
import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.user.ui.reg.RegisterController;

import javax.inject.Inject;

public class FindPSWController extends RegisterController {

    @Inject
    ModifyPSWManager modifyPSWManager;

    @Inject
    public FindPSWController() {
    }


    public void requestFindPWD(final String tel, final String exCode, final String passWord) {
        // The outcome is chosen in order. A null result or failed HTTP call gives the default
        // failure text, and a body that does not parse gives the HTTP error message. An error_code
        // of 0 gives success with the server message, and any other code gives failure with the
        // server message.
        submitSingleNewNetworkTask("requestFindPWD", new HttpRunnable() {
            @Override
            public void run() {
                String tipMsg = "找回密码失败";
                OKHttpResult httpResult = modifyPSWManager.requestFindPWD(getHttpHelper(), tel, exCode, passWord);
                if (httpResult != null && httpResult.isSuccess()) {
                    EncryptDO encryptDO = AprilJSONUtil.getInstance().getEncryptDOFromJSON(httpResult.getResponseJson());
                    if (encryptDO != null) {
                        if (encryptDO.error_code == 0) {
                            postEvent(new FindPasswordEvent(true, encryptDO.message));
                            return;
                        } else {
                            postEvent(new FindPasswordEvent(false, encryptDO.message));
                            return;
                        }
                    } else {
                        tipMsg = httpResult.getErrorMsg();
                    }
                }
                postEvent(new FindPasswordEvent(false, tipMsg));
            }
        });

    }

    /**
     * This is an inner, non-static class, so each event holds a reference to its controller;
     * subscribers read success and message.
     */
    public class FindPasswordEvent extends BaseEvent {
        public boolean success;
        public String message;

        public FindPasswordEvent(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }


}
