/*
 * Holds one class's member list: the class record, its owner, the members as ContactModel entries,
 * and counts of teachers, parents and members not yet joined. It is a plain bean that checks
 * nothing, so the counts and the list can disagree. All fields are filled through setters.
 */
package com.norvotec.april.im.ui.infants.dataobject;

import com.norvotec.april.common.base.dataobject.AprilBaseDO;
import com.norvotec.april.common.dataobject.GroupClassesDO;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;

import java.util.List;

/**
 * 班级成员列表
 */
public class GroupUserListDO extends AprilBaseDO {

    /**
     * Unlike the other fields, this one has package access, so any class in this package can read
     * or set it without the accessors.
     */
    GroupClassesDO group;
    private int notjoin_number;
    /**
     * 老师数量
     */
    private int teacher_number;
    /**
     * 家长数量
     */
    private int parent_number;

    /**
     * 班级负责人
     */
    private ContactModel owner;

    /**
     * 成员列表
     */
    private List<ContactModel> users_list;

    public GroupClassesDO getGroup() {
        return group;
    }

    public void setGroup(GroupClassesDO group) {
        this.group = group;
    }

    public int getNotjoin_number() {
        return notjoin_number;
    }

    public void setNotjoin_number(int notjoin_number) {
        this.notjoin_number = notjoin_number;
    }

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

    public ContactModel getOwner() {
        return owner;
    }

    public void setOwner(ContactModel owner) {
        this.owner = owner;
    }

    public List<ContactModel> getUsers_list() {
        return users_list;
    }

    public void setUsers_list(List<ContactModel> users_list) {
        this.users_list = users_list;
    }
}
