// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

import standin.ImServer;

/** The logged-in account's system messages, newest first; a null type list means every type. */
public class SystemMessageService {
    public List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        return ImServer.systemMessages(offset, limit);
    }

    public int querySystemMessageUnreadCountBlock() {
        return ImServer.systemUnread(null, false);
    }

    public int querySystemMessageUnreadCountByType(List<SystemMessageType> types) {
        return ImServer.systemUnread(types, false);
    }

    public void resetSystemMessageUnreadCountByType(List<SystemMessageType> types) {
        ImServer.systemUnread(types, true);
    }

    public void setSystemMessageRead(long id) {
        ImServer.readSystemMessage(id);
    }

    public void clearSystemMessages() {
        ImServer.clearSystemMessages();
    }
}
