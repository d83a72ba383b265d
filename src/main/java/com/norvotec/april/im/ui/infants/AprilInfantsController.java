/*
 * Base for this module's controllers; each accessor forwards to the inherited account manager, so
 * its values can change between calls.
 */
package com.norvotec.april.im.ui.infants;

import com.norvotec.april.common.base.AprilController;
import com.norvotec.april.common.dataobject.AccountDO;

/**
 * 幼儿园模块控制器基类：当前账号信息
 */
public class AprilInfantsController extends AprilController {

    public AccountDO currentAccount() {
        // The cast fails with ClassCastException if the manager's current account is not an
        // AccountDO.
        return (AccountDO) mIAccountManager.currentAccount();
    }

    public String getAccid() {
        return mIAccountManager.getAccid();
    }

    /**
     * @return 1 老师，0 家长
     */
    public int getRole() {
        return mIAccountManager.getRole();
    }

    public void setRole(int role) {
        mIAccountManager.setRole(role);
    }

    public String getUserName() {
        return mIAccountManager.getScreen_name();
    }

    public String getNetAvatar() {
        return mIAccountManager.getAvatar();
    }
}
