// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class NotificationAttachment implements MsgAttachment {
    private final NotificationType type;
    private final String target;

    public NotificationAttachment(NotificationType type, String target) {
        this.type = type;
        this.target = target;
    }

    public NotificationType getType() { return type; }

    public String getTarget() { return target; }

    public String toJson(boolean send) { return "{\"type\":\"" + type + "\",\"target\":\"" + target + "\"}"; }
}
