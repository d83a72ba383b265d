/*
 * Holds a school manager's record: two int permission fields, the school's name and address, the
 * account and school ids, an applicant name and a status, each with a plain getter and setter.
 */
package com.norvotec.april.common.dataobject;

import com.valbero.sdk.common.database.annotation.MultiUnique;
import com.norvotec.april.common.base.dataobject.AprilBaseDO;

/**
 * 学校管理者信息
 */
public class SchoolDO extends AprilBaseDO {
    private int oa_manage;
    private int school_manage;
    private String name;
    private String address;

    @MultiUnique
    private String accid;

    @MultiUnique
    private String school_id;
    private String apply_name;
    /**
     * Stored as given; no status values are defined or checked here.
     */
    private int status;

    public int getOa_manage() {
        return oa_manage;
    }

    public void setOa_manage(int oa_manage) {
        this.oa_manage = oa_manage;
    }

    public int getSchool_manage() {
        return school_manage;
    }

    public void setSchool_manage(int school_manage) {
        this.school_manage = school_manage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getApply_name() {
        return apply_name;
    }

    public void setApply_name(String apply_name) {
        this.apply_name = apply_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
