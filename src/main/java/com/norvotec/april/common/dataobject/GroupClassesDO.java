/*
 * Data object for a class group that adds to the ClassesDO fields an icon, an introduction, two
 * int flags and two timestamp strings, each with a plain getter and setter.
 */
package com.norvotec.april.common.dataobject;

public class GroupClassesDO extends ClassesDO{
    private String group_icon;
    private String intro;
    /**
     * Kept as a raw int; nothing here limits it to 0 or 1, and the same holds for is_closed.
     */
    private int is_active;
    private int is_closed;
    /**
     * Stored as given; nothing here parses or checks the timestamp format.
     */
    private String created_at;
    private String updated_at;

    public String getGroup_icon() {
        return group_icon;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public int getIs_closed() {
        return is_closed;
    }

    public void setIs_closed(int is_closed) {
        this.is_closed = is_closed;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
