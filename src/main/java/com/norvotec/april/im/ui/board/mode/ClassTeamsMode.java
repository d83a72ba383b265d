/*
 * Plain bean for one class team. Being Serializable lets a list of these travel as an Intent
 * extra, as TeamsAddressActvity does.
 */
package com.norvotec.april.im.ui.board.mode;

import java.io.Serializable;

/**
 * 某个家长群组
 */
public class ClassTeamsMode  implements Serializable {
    private int group_id;
    /**
     * TeamsAddressActvity compares this with equals to tell whether a row matches the preselected
     * team, so it must be non-null on that preselected entry.
     */
    private String tid;
    private int mode;
    /**
     * Text shown for each row by ClassTeamsAddressAdapter.
     */
    private String group_name;
    private int class_type;
    private int school_id;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    public int getSchool_id() {
        return school_id;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }
}
