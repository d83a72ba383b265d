/*
 * Contact row stored per owning account (maccid) and class (tid), also used for friend lists. It
 * carries the sort key and section number that the grouped list adapters read. Equality ignores
 * the owning account and class.
 */
package com.norvotec.april.im.ui.infants.contact.model;

import com.valbero.sdk.common.database.annotation.MultiUnique;
import com.norvotec.april.im.ui.infants.BaseUserInfoDO;

/**
 * 联系人（班级通讯录、好友、手机通讯录）；maccid 为本机账号
 */
public class ContactModel extends BaseUserInfoDO {
    /**
     * maccid, tid and mobile are the fields ClassesManager filters by when querying, replacing and
     * checking contacts.
     */
    @MultiUnique
    private String maccid;
    @MultiUnique
    private String tid;
    @MultiUnique
    private String mobile;
    private String group_screen_name;
    private int status;
    private int group_status;
    private int level;
    /**
     * Derived with PinYinUtil, from group_screen_name or screen_name; ContactComparator and
     * getTotalContacts order and group by it.
     */
    private String sortKey;
    /**
     * Set by getTotalContacts, starting at 1; adapters use it as the header id.
     */
    private int section;
    public Long contactId;

    public String getMaccid() {
        return maccid;
    }

    public void setMaccid(String maccid) {
        this.maccid = maccid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGroup_screen_name() {
        return group_screen_name;
    }

    public void setGroup_screen_name(String group_screen_name) {
        this.group_screen_name = group_screen_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGroup_status() {
        return group_status;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactModel)) return false;
        ContactModel m = (ContactModel) o;
        // Two contacts are equal when accid, mobile, screen_name and contactId all match, whatever
        // their maccid or tid.
        return key().equals(m.key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    private String key() {
        // Nulls render as "null": accid "a1", mobile null, name "Li", contactId 5 give
        // "a1|null|Li|5".
        return getAccid() + "|" + mobile + "|" + getScreen_name() + "|" + contactId;
    }
}
