/*
 * Static wrappers over the NIM SystemMessageService. They page through stored system notices,
 * count unread notices in total or for chosen types, and clear all notices. The methods that
 * return a value give the SDK's answer directly, not through a callback, and none of them keep
 * state.
 */
package com.norvotec.april.im.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

public class ImSystemMessageUtil {

    public static void querySystemMessageByType() {
    }

    /**
     * 查询系统消息
     *
     * @param offset 从offset开始
     * @param limit  从开始索引向下检索多少条记录
     * @return
     */
    public static List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        // offset and limit page through the stored notices; for example, offset 20 with limit 10
        // asks for the third page of ten.
        return NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(offset, limit);
    }

    /**
     * 清空系统通知
     */
    public static void clearSystemMessages() {
        // Uses getSystemMessageService, which fetches the same service that the other methods
        // fetch inline.
        getSystemMessageService().clearSystemMessages();
    }

    /**
     * 查询系统通知未读数
     *
     * @return
     */
    public static int querySystemMessageUnreadCountBlock() {
        return NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
    }

    /**
     * 查系统通知未读数(带类型)
     *
     * @param systemMessageTypes 系统消息类型 Null时表示查询所有类型，功能同{@link #querySystemMessageUnreadCountBlock()}
     * @return
     */
    public static int querySystemMessageUnreadCountByType(List<SystemMessageType> systemMessageTypes) {
        return NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountByType(systemMessageTypes);
    }

    private static SystemMessageService getSystemMessageService() {
        return NIMClient.getService(SystemMessageService.class);
    }
}
