/*
 * Groups the login event, which carries the account, and the logout event, which carries no data.
 * Only the nested classes are BaseEvent types.
 */
package com.norvotec.april.common.event;

import com.norvotec.april.common.dataobject.AccountDO;

public class UserStatusEvent {

    public static class LoginEvent extends BaseEvent {
        public AccountDO accountDO;

        public LoginEvent(AccountDO accountDO) {
            this.accountDO = accountDO;
        }
    }

    public static class LogoutEvent extends BaseEvent {
    }
}
