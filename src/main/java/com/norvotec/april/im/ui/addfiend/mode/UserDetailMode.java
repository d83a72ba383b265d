/*
 * Full profile of a looked-up user: everything in AddFriendMdoe, role included, plus a mobile
 * number, a same-class flag and an added status, each stored as given.
 */
package com.norvotec.april.im.ui.addfiend.mode;

/**
 * 用户详细资料
 */
public class UserDetailMode extends AddFriendMdoe {
    private String mobile;
    /**
     * 1:和自己在同一个班
     */
    private int is_same_group;
    /**
     * 0:未添加，1：已添加
     */
    private int status;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIs_same_group() {
        return is_same_group;
    }

    public void setIs_same_group(int is_same_group) {
        this.is_same_group = is_same_group;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
