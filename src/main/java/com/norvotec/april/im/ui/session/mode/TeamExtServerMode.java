/*
 * Plain data holder for a group's extra attributes: a class flag, a status code, the creator's ID
 * and a school ID. Each value is read and written through a getter/setter pair with no checks, so
 * any int is accepted and the stored value is returned unchanged.
 */
package com.norvotec.april.im.ui.session.mode;

/**
 * 群扩展信息
 */
public class TeamExtServerMode {
    /**
     * 是否是班级
     *   0 : 不是班级
     *   1 : 是班级
     */
    private int is_class;

    /**
     * 群临时字段，来告诉人该群的状态
     * 0:一切正常
     * 1:已发送退群请求
     * 2:已解散
     */
    private int is_temp;

    /**
     * 创建该群的创始人
     */
    private String master_id;


    /**
     * 学校ID
     */
    private int school_id;


    /**
     * 获取是否是班级
     */
    public int getIs_class() {
        return is_class;
    }

    /**
     * 设置是否是班级
     */
    public void setIs_class(int is_class) {
        this.is_class = is_class;
    }


    /**
     * The creator ID is kept as a String while the school ID is an int; this getter returns null
     * until set.
     */
    public String getMaster_id() {
        return master_id;
    }


    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }


    public int getSchool_id() {
        return school_id;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    /**
     * 获取该群状态
     */
    public int getIs_temp() {
        return is_temp;
    }

    /**
     * 设置该群状态
     */
    public void setIs_temp(int is_temp) {
        this.is_temp = is_temp;
    }
}
