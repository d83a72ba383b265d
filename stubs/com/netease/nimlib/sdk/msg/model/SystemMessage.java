// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;

public class SystemMessage implements Serializable {
    public long messageId;
    public SystemMessageType type;
    public String fromAccount, content;
    public Object attachObject;
    public boolean unread = true;

    public SystemMessageType getType() { return type; }

    public String getContent() { return content; }

    public Object getAttachObject() { return attachObject; }
}
