/*
 * Reacts to user login and logout callbacks once init registers it with UserDispatcher: login
 * starts the IM session, while logout clears red-point state, zeroes all permissions and then ends
 * the IM session.
 */
package com.norvotec.april.compant;

import android.content.Context;

import com.norvotec.april.common.power.PowerUtil;
import com.norvotec.april.im.ImController;
import com.norvotec.april.im.ui.infants.InfantRedPointHelper;
import com.norvotec.april.user.IUserListener;
import com.norvotec.april.user.UserDispatcher;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 用户登录、登出时处理 IM 与权限
 */
@Singleton
public class UserCompantInit implements IUserListener {
    @Inject
    public UserCompantInit() {
    }

    /**
     * 聊天
     */
    @Inject
    ImController imController;

    @Override
    public void loginIM(String token, String accid) {
        imController.imLogin();
    }

    @Override
    public void logoutIM(String token, String accid) {
        InfantRedPointHelper.getInstance().clean();
        // Zero for both fields sets every school, OA and class flag to false and posts
        // ResetSchoolPowerEvent.
        PowerUtil.getInstance().resetPower(0, 0);
        imController.imLogOut();
    }

    /**
     * 注册用户登录监听
     */
    public void init(Context cxt) {
        UserDispatcher.getInstance().registerJumpListener(this);
    }
}
