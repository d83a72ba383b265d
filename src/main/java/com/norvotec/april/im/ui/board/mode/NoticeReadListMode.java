/*
 * One parent entry in a notice's read or unread list, made of the BaseUserInfoDO fields plus a
 * mobile number.
 */
package com.norvotec.april.im.ui.board.mode;

import com.norvotec.april.im.ui.infants.BaseUserInfoDO;

/**
 * 通知已读/未读的家长
 */
public class NoticeReadListMode extends BaseUserInfoDO {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
