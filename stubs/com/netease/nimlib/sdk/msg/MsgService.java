// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import standin.ImServer;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    /**
     * The resend flag is ignored, while in the SDK it marks a retry of a message that failed.
     */
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        return InvocationFuture.of(null, ImServer.send(msg));
    }

    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, true);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return InvocationFuture.of(ImServer.history(anchor, direction, limit, asc), 200);
    }

    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        ImServer.setChatting(account, sessionType);
    }

    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return InvocationFuture.of(null, ImServer.receipt(ImServer.current(), sessionId, message.getTime()));
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return InvocationFuture.of(null, ImServer.sendCustom(ImServer.current(), notification));
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return InvocationFuture.of(ImServer.recents(), 200);
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        ImServer.deleteRecent(account, sessionType);
    }

    public void deleteChattingHistory(IMMessage message) {
        ImServer.deleteMessage(message.getUuid());
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        ImServer.clearHistory(account, sessionType);
    }
}
