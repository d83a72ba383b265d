/*
 * Wraps the messaging SDK's MsgService and the app's HTTP helper for the chat screen. History
 * loads take an anchor message, or an empty message for the session when none is given, and return
 * results through the caller's callback. Team requests build parameter maps sorted by key and
 * return the decoded EncryptDO synchronously.
 */
package com.norvotec.april.im.ui.chat;

import com.valbero.sdk.common.http.HttpHelper;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ImManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;
import java.util.TreeMap;

public class ChatManager extends ImManager {

    //从服务器加载历史记录，没有锚点时使用空消息作为锚点
    public void loadP2PHistoryMsgFromNet(IMMessage imMessage, SessionTypeEnum sessionTypeEnum, int size, String otherSessionId, RequestCallback<List<IMMessage>> callback) {
        // With no anchor, a message for the session with time 0 is built so the query still has a
        // starting point.
        imMessage = (imMessage == null ? createEmptyMessage(otherSessionId, sessionTypeEnum) : imMessage);
        NIMClient.getService(MsgService.class).pullMessageHistory(imMessage, size, true).setCallback(callback);
    }

    //从本地加载历史记录
    public void loadP2PHistoryMsgFromLocal(IMMessage imMessage, SessionTypeEnum sessionTypeEnum, int size, String otherSessionId, RequestCallback<List<IMMessage>> callback) {
        imMessage = (imMessage == null ? createEmptyMessage(otherSessionId, sessionTypeEnum) : imMessage);
        // QUERY_OLD asks for messages older than the anchor, up to size of them.
        QueryDirectionEnum directionEnum = QueryDirectionEnum.QUERY_OLD;
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, directionEnum, size, true).setCallback(callback);
    }

    //设置当前聊天对象,自动清除会话未读,传入会话ID，会话类型
    public void clearChattingUnreadCount(String sessionId, SessionTypeEnum sessionTypeEnum) {
        // Marks this session as the one being viewed. pauseClearChattingUnreadCount undoes it by
        // setting no account and SessionTypeEnum.None.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionTypeEnum);
    }

    //取消清除未读消息
    public void pauseClearChattingUnreadCount() {
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    //退群，自己退出了群
    public EncryptDO teamQuit(HttpHelper httpHelper, API api, final String teamId){
        // The TreeMap keeps parameters sorted by key before they are posted.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("tid",teamId);
        return requestPostByJSONobjGetByEncryptDO(httpHelper, params, api);
    }

    //更新群昵称
    public EncryptDO updateTeamNickName(HttpHelper httpHelper,API api,String tid ,String mode,String group_screen_name,String baby_name,String baby_relation){
        // Keys come out sorted: baby_name, baby_relation, group_screen_name, mode, tid.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("tid",tid);
        params.put("mode",mode);
        params.put("group_screen_name",group_screen_name);
        params.put("baby_name",baby_name);
        params.put("baby_relation",baby_relation);
        return requestPostByJSONobjGetByEncryptDO(httpHelper, params, api);
    }

    //创建空消息作为查询锚点
    private IMMessage createEmptyMessage(String otherSessionId, SessionTypeEnum sessionTypeEnum) {
        // The anchor carries only the session id, the session type and a time of 0.
        return MessageBuilder.createEmptyMessage(otherSessionId, sessionTypeEnum, 0);
    }

}
