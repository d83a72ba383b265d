/*
 * LitePal-mapped row for one board notice as held for the local account: the notice's id, title,
 * text, sender avatar, date, status and read counters. Extending DataSupport lets LitePal save and
 * query these rows, with each field mapped to a column and id as the row key LitePal manages. The
 * class only stores values and checks none of them.
 */
package com.norvotec.april.im.dbmodel;

import org.litepal.crud.DataSupport;

/**
 * 公告行（LitePal 表）：accid 为发送公告的老师，myAccid 为本机账号。
 */
public class BoardListMode extends DataSupport {
    private long id;
    /**
     * notice_id is the notice's string id, the kind of value ConfirmManager's notice_read_list
     * sends. It is separate from the local row id.
     */
    private String notice_id;
    private String notice_title;
    private String content;
    private String avatar;
    private String accid;
    private String myAccid;
    private long date;
    private int status;
    /**
     * total_num, read_num and no_read_num are stored apart, and nothing here derives one from the
     * others, so whoever changes one must update the rest. For example, 30 total with 12 read
     * should be stored with 18 unread.
     */
    private int total_num;
    private int read_num;
    private int no_read_num;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getMyAccid() {
        return myAccid;
    }

    public void setMyAccid(String myAccid) {
        this.myAccid = myAccid;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public int getNo_read_num() {
        return no_read_num;
    }

    public void setNo_read_num(int no_read_num) {
        this.no_read_num = no_read_num;
    }
}
