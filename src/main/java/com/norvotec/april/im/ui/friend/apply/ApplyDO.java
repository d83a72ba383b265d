/*
 * Friend-request record: the requester's base identity plus a message string and an accepted flag.
 */
package com.norvotec.april.im.ui.friend.apply;

import com.norvotec.april.im.ui.infants.BaseUserInfoDO;

/**
 * 好友申请
 */
public class ApplyDO extends BaseUserInfoDO {
    private String msg;
    /**
     * 0:未接受，1：已接受
     */
    private int status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
