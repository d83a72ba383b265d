/*
 * Adds logout and avatar-name storage to the profile screen's controller. On logout it notifies IM
 * and posts a LogoutEvent only when the account manager reports success.
 */
package com.norvotec.april.user.ui.mine;

import com.norvotec.april.common.event.UserStatusEvent;
import com.norvotec.april.user.UserDispatcher;
import com.norvotec.april.user.base.AprilUserController;

import javax.inject.Inject;

public class MyProfileController extends AprilUserController {

    @Inject
    public MyProfileController() {
    }

    public boolean logoutAccount(){
        // Captured before the account manager logs out, so the IM logout receives the values held
        // beforehand.
        String token = getToken();
        String accid = getAccid();
        boolean ret = accountManager.logoutAccount();
        if(ret){
            UserDispatcher.getInstance().logoutIM(token,accid);
            postEvent(new UserStatusEvent.LogoutEvent());
        }
        return ret;
    }

    public void setUserAvatar(String avatar)
    {
        userAvatarManager.setUserAvatar(avatar);
    }
}
