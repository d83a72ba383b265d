/*
 * Holds a school together with its classes as a ClassesDO list and a list of SchoolExtendDO
 * entries. It is a plain bean with getters and setters only, and it checks nothing.
 */
package com.norvotec.april.im.ui.infants.dataobject;

import com.norvotec.april.common.base.dataobject.AprilBaseDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.dataobject.SchoolDO;

import java.util.List;

/**
 * 学校及学校下面的班级
 */
public class SchoolInfoDO extends AprilBaseDO {

    private SchoolDO school;
    private List<SchoolExtendDO> extend;
    private List<ClassesDO> group_list;

    public List<SchoolExtendDO> getExtend() {
        return extend;
    }

    public void setExtend(List<SchoolExtendDO> extend) {
        this.extend = extend;
    }

    public SchoolDO getSchool() {
        return school;
    }

    public void setSchool(SchoolDO school) {
        this.school = school;
    }

    public List<ClassesDO> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<ClassesDO> group_list) {
        this.group_list = group_list;
    }

}
