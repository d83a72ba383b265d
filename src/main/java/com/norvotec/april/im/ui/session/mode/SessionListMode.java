/*
 * Plain holder for one session row that pairs the IM SDK's RecentContact with a display name and
 * avatar. The adapter reads the contact for the text, time and unread count, so the contact must
 * be set before the row is shown.
 */
package com.norvotec.april.im.ui.session.mode;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 会话列表的一行：最近会话及对方（或群）的名称、头像。
 */
public class SessionListMode {
    private RecentContact recentContact;
    private String name;
    private String avatar;

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
