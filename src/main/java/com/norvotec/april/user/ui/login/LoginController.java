/*
 * Handles login for the UI. It sends the credentials through LoginManager on a network task,
 * stores the returned account, refreshes the cached class record for that account and posts the
 * outcome as events. accountManager, getHttpHelper, submitSingleNewNetworkTask and postEvent are
 * inherited.
 */
package com.norvotec.april.user.ui.login;

import com.valbero.sdk.common.http.OKHttpResult;
import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.AccountDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.common.event.UserStatusEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.user.base.AprilUserController;

import javax.inject.Inject;

public class LoginController extends AprilUserController {

    @Inject
    LoginManager loginManager;

    @Inject
    public LoginController() {
    }

    public String getLatestUserAccount() {
        return accountManager.getLatestUserAccount();
    }

    public void requestLogin(final String account, final String password) {
        submitSingleNewNetworkTask("requestLogin", new HttpRunnable() {
            @Override
            public void run() {
                OKHttpResult httpResult = loginManager.requestLogin(getHttpHelper(), account, password);
                // count holds the result of saving the account and is the only test for success.
                // It stays 0 when the body does not parse, so count > 0 also means resultDO is not
                // null.
                int count = 0;
                if (httpResult != null && httpResult.isSuccess()) {
                    AccountDO model = null;
                    EncryptDO resultDO = AprilJSONUtil.getInstance().getEncryptDOFromJSON(httpResult.getResponseJson());
                    if (resultDO != null) {
                        model = AprilJSONUtil.getInstance().getObjFromEncryptDO(AccountDO.class, resultDO);
                        count = accountManager.saveAccount(model);
                        if (model != null) {
                            // Old class rows for this accid are deleted before the new class
                            // record is stored, which leaves only the freshly returned class, if
                            // any, cached for the account.
                            deleClassCache(model.getAccid());
                        }
                        ClassesDO classesDO = AprilJSONUtil.getInstance().getObjFromEncryptDO(ClassesDO.class, resultDO);

                        // A class record is stored only when there is an account to attach it to
                        // and a tid that passes the isNull check.
                        if (model != null && classesDO != null && !StringUtils.isNull(classesDO.getTid())) {
                            classesDO.setAccid(model.getAccid());
                            loginManager.insertOrUpdate(classesDO);
                        }
                    }
                    if (count > 0) {
                        postEvent(new RequestLoginResultEvent(true, resultDO.message));
                        // Success posts two events: the result event for the login screen and a
                        // LoginEvent carrying the saved account model.
                        postEvent(new UserStatusEvent.LoginEvent(model));
                    } else {
                        if (resultDO != null) {
                            postEvent(new RequestLoginResultEvent(false, resultDO.message));
                        } else {
                            postEvent(new RequestLoginResultEvent(false, httpResult.getErrorMsg()));
                        }
                    }
                } else {
                    // A null or failed HTTP result gets the default failure text instead of a
                    // server message.
                    postEvent(new RequestLoginResultEvent(false, "登录失败"));
                }
            }
        });
    }

    private void deleClassCache(String accid) {
        loginManager.deleAllClassCache(accid);
    }

    public class RequestLoginResultEvent extends BaseEvent {
        public boolean success;
        public String message;

        public RequestLoginResultEvent(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }


}
