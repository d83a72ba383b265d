/*
 * LitePal-mapped row holding two counters, count and unReadCount, for one account and notification
 * type, keyed by LitePal's id. The two counters are set separately, so callers keep them in step.
 */
package com.norvotec.april.im.dbmodel;

import org.litepal.crud.DataSupport;

/**
 * 自定义通知计数，按 accid + type（1 公告，2 班级申请）。
 */
public class CustomNotificationReadNumMode extends DataSupport {
    private long id;
    private String accid;
    private int type;
    private int count;
    private int unReadCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
