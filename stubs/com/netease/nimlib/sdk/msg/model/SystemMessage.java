// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;

public class SystemMessage implements Serializable {
    public long messageId, time;
    public SystemMessageType type;
    public String fromAccount, targetId, content;
    public Object attachObject;
    public SystemMessageStatus status = SystemMessageStatus.init;
    public boolean unread = true;

    public long getMessageId() { return messageId; }

    public SystemMessageType getType() { return type; }

    public String getFromAccount() { return fromAccount; }

    public String getTargetId() { return targetId; }

    public String getContent() { return content; }

    public Object getAttachObject() { return attachObject; }

    public long getTime() { return time; }

    public SystemMessageStatus getStatus() { return status; }

    public void setStatus(SystemMessageStatus status) { this.status = status; }

    public boolean isUnread() { return unread; }
}
