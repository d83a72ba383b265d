/*
 * Holds one group invitation list: three counts, for teachers, parents and those not yet joined,
 * and the users as ContactModel entries. It is a plain bean with no checks, so the counts are not
 * tied to the list size.
 */
package com.norvotec.april.im.ui.infants.dataobject;

import com.norvotec.april.common.base.dataobject.AprilBaseDO;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;

import java.util.List;

/**
 * 群邀请列表
 */
public class GroupInviteListDO extends AprilBaseDO {

    private int teacher_number;
    private int parent_number;
    private int notjoin_number;
    /**
     * The getter hands back this same list object, so changes made by a caller show up here too.
     */
    private List<ContactModel> users_list;

    public int getTeacher_number() {
        return teacher_number;
    }

    public void setTeacher_number(int teacher_number) {
        this.teacher_number = teacher_number;
    }

    public int getParent_number() {
        return parent_number;
    }

    public void setParent_number(int parent_number) {
        this.parent_number = parent_number;
    }

    public int getNotjoin_number() {
        return notjoin_number;
    }

    public void setNotjoin_number(int notjoin_number) {
        this.notjoin_number = notjoin_number;
    }

    public List<ContactModel> getUsers_list() {
        return users_list;
    }

    public void setUsers_list(List<ContactModel> users_list) {
        this.users_list = users_list;
    }
}
