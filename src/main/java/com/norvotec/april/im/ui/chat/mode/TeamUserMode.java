/*
 * Carries one member of a team as a serializable value, held in lists such as ChatTeamDetailMode's
 * group_user. It has the same seven fields and plain accessors as TeamLeaderMode with no shared
 * supertype, so code that turns one into the other must copy each field itself. No accessor
 * validates or converts, so int fields read 0 and strings read null until set.
 */
package com.norvotec.april.im.ui.chat.mode;

import java.io.Serializable;

/**
 * team user mode
 */
public class TeamUserMode implements Serializable {
    /**
     * accid
     */
    private String accid;
    /**
     * user image
     */
    private String avatar;
    /**
     * user group remark
     */
    private String group_screen_name;
    /**
     * user quit flag
     */
    private int is_quit;
    /**
     * user id
     */
    private int id;
    /**
     * user level
     */
    private int level;
    /**
     * user screen name
     */
    private String screen_name;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroup_screen_name() {
        return group_screen_name;
    }

    public void setGroup_screen_name(String group_screen_name) {
        this.group_screen_name = group_screen_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * An unset value reads 0 and cannot be told apart from a stored 0.
     */
    public int getIs_quit() {
        return is_quit;
    }

    public void setIs_quit(int is_quit) {
        this.is_quit = is_quit;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }
}
