/*
 * Holds the details of one team as a serializable value object: counts and flags as ints, names
 * and ids as strings, one TeamLeaderMode as owner and a list of TeamUserMode entries. Every member
 * is a plain getter or setter with no checks. Unset ints read as 0 and unset references read as
 * null, so any conversion or validation falls to the caller.
 */
package com.norvotec.april.im.ui.chat.mode;

import java.io.Serializable;
import java.util.List;

/**
 * team detail mode
 */
public class ChatTeamDetailMode implements Serializable {
    /**
     * team is close
     */
    private int is_closed;
    /**
     * team member number
     */
    private int members;
    /**
     * team mode
     */
    private int mode;
    /**
     * team id
     */
    private String tid;
    /**
     * team image
     */
    private String group_icon;
    /**
     * level
     */
    private int level;
    /**
     * team screen name
     */
    private String group_screen_name;
    /**
     * team name
     */
    private String group_name;
    /**
     * numbers
     */
    private String numbers;
    /**
     * team leader
     */
    private TeamLeaderMode owner;
    /**
     * Member entries of the team, null until set. The setter stores the given list itself, so
     * later changes the caller makes to that list show through getGroup_user.
     */
    private List<TeamUserMode> group_user;

    public int getIs_closed() {
        return is_closed;
    }

    public void setIs_closed(int is_closed) {
        this.is_closed = is_closed;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getGroup_icon() {
        return group_icon;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getGroup_screen_name() {
        return group_screen_name;
    }

    public void setGroup_screen_name(String group_screen_name) {
        this.group_screen_name = group_screen_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    /**
     * Returns the owner object exactly as stored, or null when no owner was set, so callers must
     * check before reading its fields.
     */
    public TeamLeaderMode getOwner() {
        return owner;
    }

    public void setOwner(TeamLeaderMode owner) {
        this.owner = owner;
    }

    public List<TeamUserMode> getGroup_user() {
        return group_user;
    }

    public void setGroup_user(List<TeamUserMode> group_user) {
        this.group_user = group_user;
    }
}
