/*
 * Holder for a team created by the server: its tid, which is used to open the team chat, and its
 * group name.
 */
package com.norvotec.april.im.ui.session.mode;

/**
 * 服务器建群（GROUP_ADD）返回的群信息。
 */
public class TeamFromServiceMode {
    private String tid;
    private String group_name;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
