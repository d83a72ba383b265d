/*
 * Class-join request: the applicant's base identity plus a group display name and an integer
 * is_audit value.
 */
package com.norvotec.april.im.ui.infants.contact.apply;

import com.norvotec.april.im.ui.infants.BaseUserInfoDO;

/**
 * 入班申请
 */
public class GroupApplyDO extends BaseUserInfoDO {
    private String group_screen_name;
    private int is_audit;

    public String getGroup_screen_name() {
        return group_screen_name;
    }

    public void setGroup_screen_name(String group_screen_name) {
        this.group_screen_name = group_screen_name;
    }

    public int getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(int is_audit) {
        this.is_audit = is_audit;
    }
}
