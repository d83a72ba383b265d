/*
 * Static access to NIM message services. One method registers a status observer that passes each
 * message status change on to an app listener. The others mark a system message as read or delete
 * local chat history, either a single message or a whole session. None of them keep state.
 */
package com.norvotec.april.im.util;

import com.norvotec.april.im.observer.MessageStatusObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ImMessageUtil {

    public static void observeMsgStatus(final OnMessageListener listener) {
        NIMClient.getService(MsgServiceObserve.class)
                .observeMsgStatus(new MessageStatusObserver() {
                    @Override
                    public void onEvent(IMMessage message) {
                        // The base MessageStatusObserver handling runs before the app listener is
                        // told; with a null listener only that base handling runs.
                        super.onEvent(message);
                        if (listener != null)
                            listener.onEvent(message);
                    }
                }, true); // 注册状态变化观察者

    }

    /**
     * 设置系统消息已读
     *
     * @param id
     */
    public static void setSystemMessageRead(long id) {
        NIMClient.getService(SystemMessageService.class).setSystemMessageRead(id);

    }

    /**
     * 删除一条本地消息记录
     *
     * @param message
     */
    public static void deleteChattingHistory(IMMessage message) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    /**
     * 删除一个session下的所有消息记录
     *
     * @param account     联系人账号
     * @param sessionType 会话的类型
     */
    public static void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).clearChattingHistory(account, sessionType);
    }

    public interface OnMessageListener {
        void onEvent(IMMessage message);
    }
}
