/*
 * Extends BaseUserInfoDO with only a role flag, and UserDetailMode builds on it.
 */
package com.norvotec.april.im.ui.addfiend.mode;

import com.norvotec.april.im.ui.infants.BaseUserInfoDO;

/**
 * 查找好友返回的用户
 */
public class AddFriendMdoe extends BaseUserInfoDO {
    /**
     * 1:老师
     */
    private int role;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
