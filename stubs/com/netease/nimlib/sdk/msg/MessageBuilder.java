// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import standin.ImServer;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return ImServer.newMessage(ImServer.current(), sessionId, sessionType, MsgTypeEnum.text, text);
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return ImServer.newMessage(ImServer.current(), sessionId, sessionType, MsgTypeEnum.tip, "");
    }

    /** A query anchor only: no uuid, the given time (0 means "newest"). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessage msg = new IMMessage();
        msg.sessionId = sessionId;
        msg.sessionType = sessionType;
        msg.time = time;
        return msg;
    }
}
