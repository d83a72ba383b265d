/*
 * Identity fields shared by contacts, friend requests and class-join requests: account id, avatar
 * and display name.
 */
package com.norvotec.april.im.ui.infants;

import com.norvotec.april.common.base.dataobject.AprilBaseDO;

/**
 * 用户基本信息（资料页、好友验证页的入参）
 */
public class BaseUserInfoDO extends AprilBaseDO {
    /**
     * MineFriendAdapter compares this with the current account, and ContactModel folds it into its
     * equality key.
     */
    private String accid;
    private String avatar;
    private String screen_name;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }
}
