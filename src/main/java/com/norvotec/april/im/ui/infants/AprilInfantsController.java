package com.norvotec.april.im.ui.infants;

import com.norvotec.april.common.base.AprilController;
import com.norvotec.april.common.dataobject.AccountDO;
import com.norvotec.april.common.imanager.IAccountManager;

import javax.inject.Inject;

/**
 * 幼儿园模块控制器基类：当前账号信息
 */
public class AprilInfantsController extends AprilController {

    @Inject
    IAccountManager infantsAccountManager;

    public AccountDO currentAccount() {
        return (AccountDO) infantsAccountManager.currentAccount();
    }

    public String getAccid() {
        return infantsAccountManager.getAccid();
    }

    /**
     * @return 1 老师，0 家长
     */
    public int getRole() {
        return infantsAccountManager.getRole();
    }

    public void setRole(int role) {
        infantsAccountManager.setRole(role);
    }

    public String getUserName() {
        return infantsAccountManager.getScreen_name();
    }

    public String getNetAvatar() {
        return infantsAccountManager.getAvatar();
    }
}
