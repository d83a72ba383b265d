/*
 * Serializable record of one invitation, holding the class tid, class name, school name and
 * inviter name. The tid is what the accept call sends, while the names only fill the list row and
 * the confirm screen. Being Serializable lets it travel as the confirm screen's Intent extra.
 */
package com.norvotec.april.im.ui.session.invite.mode;

import java.io.Serializable;

/**
 * 邀请我加入的班级（INVITE_LIST 的 list 项），inviter_name 为邀请人。
 */
public class InviteMode implements Serializable {
    private String tid;
    private String group_name;
    private String school_name;
    private String inviter_name;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getInviter_name() {
        return inviter_name;
    }

    public void setInviter_name(String inviter_name) {
        this.inviter_name = inviter_name;
    }
}
