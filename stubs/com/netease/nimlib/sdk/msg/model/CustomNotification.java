// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class CustomNotification implements Serializable, Cloneable {
    private String sessionId, content, apnsText;
    private SessionTypeEnum sessionType;
    private boolean sendToOnlineUserOnly = true;

    public String getSessionId() { return sessionId; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public SessionTypeEnum getSessionType() { return sessionType; }

    public void setSessionType(SessionTypeEnum sessionType) { this.sessionType = sessionType; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    /**
     * apnsText is stored but never read in this stub, while the SDK uses it as the push text for
     * offline iOS devices.
     */
    public void setApnsText(String apnsText) { this.apnsText = apnsText; }

    public boolean isSendToOnlineUserOnly() { return sendToOnlineUserOnly; }

    public void setSendToOnlineUserOnly(boolean only) { this.sendToOnlineUserOnly = only; }

    public CustomNotification copy() {
        try {
            return (CustomNotification) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
