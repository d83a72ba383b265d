/*
 * LitePal-mapped row that ties one team member, userAccid, to a team id, tid, for the local
 * account, myAccid, plus an int level whose values are not named here. Fields are plain storage,
 * with LitePal's id as the row key.
 */
package com.norvotec.april.im.dbmodel;

import org.litepal.crud.DataSupport;

/**
 * 本机账号（myAccid）所在班级群的成员（userAccid）。
 */
public class ClassTeamMode extends DataSupport {
    private long id;
    private String userAccid;
    private String myAccid;
    private String tid;
    private int level;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserAccid() {
        return userAccid;
    }

    public void setUserAccid(String userAccid) {
        this.userAccid = userAccid;
    }

    public String getMyAccid() {
        return myAccid;
    }

    public void setMyAccid(String myAccid) {
        this.myAccid = myAccid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
