// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** A session in an account's session list: its last message and unread count (fields are stand-in state). */
public class RecentContact implements Serializable, Cloneable {
    public String contactId, content;
    public SessionTypeEnum sessionType;
    public int unreadCount;
    public long time;

    public String getContactId() { return contactId; }

    public SessionTypeEnum getSessionType() { return sessionType; }

    public int getUnreadCount() { return unreadCount; }

    public String getContent() { return content; }

    public long getTime() { return time; }

    public RecentContact copy() {
        try {
            return (RecentContact) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
