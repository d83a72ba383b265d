/*
 * Keeps the guide-seen flag in global file storage and decides where startup goes next. With a
 * logged-in account it starts the IM login through UserDispatcher and opens the main activity.
 * Otherwise it opens the login screen.
 */
package com.norvotec.april.ui.welcome;

import android.content.Context;

import com.valbero.sdk.common.filestore.FileStoreProxy;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.base.AprilController;
import com.norvotec.april.common.util.JumpHelper;
import com.norvotec.april.ui.MainActivity;
import com.norvotec.april.user.UserDispatcher;
import com.norvotec.april.user.ui.login.LoginActivity;

import javax.inject.Inject;

public class WelcomeController extends AprilController {
    private static final String KEY_GUIDE_SHOWN = "KEY_GUIDE_SHOWN";

    @Inject
    public WelcomeController() {
    }

    /** 首次启动(未看过引导页) */
    public boolean isFirstRun() {
        // A first run is detected when no guide-seen value has been stored. setGuideShown writes
        // "1", after which this returns false.
        return StringUtils.isNull(FileStoreProxy.getGlobalValue(KEY_GUIDE_SHOWN));
    }

    public void setGuideShown() {
        FileStoreProxy.setGlobalValue(KEY_GUIDE_SHOWN, "1");
    }

    /** 有登录账号: 登录 IM 并进入首页; 否则登录页 */
    public void jumpToNext(Context context) {
        if (isLogin()) {
            // Listeners are told to log into IM with the stored token and accid before the main
            // screen opens.
            UserDispatcher.getInstance().loginIM(mIAccountManager.getToken(), mIAccountManager.getAccid());
            JumpHelper.doIntent(context, MainActivity.class);
        } else {
            JumpHelper.doIntent(context, LoginActivity.class);
        }
    }
}
