/*
 * Class record that pairs tid with accid and holds group and school names plus two int values. It
 * has only plain accessors.
 */
package com.norvotec.april.common.dataobject;

import com.valbero.sdk.common.database.annotation.MultiUnique;
import com.norvotec.april.common.base.dataobject.AprilBaseDO;

/**
 * 班级
 */
public class ClassesDO extends AprilBaseDO {
    @MultiUnique
    private String tid;
    @MultiUnique
    private String accid;
    private String group_name;
    private String school_name;
    /**
     * Held as a raw int; this class gives its values no meaning.
     */
    private int is_apply;
    private int parent_message;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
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

    public int getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public int getParent_message() {
        return parent_message;
    }

    public void setParent_message(int parent_message) {
        this.parent_message = parent_message;
    }
}
