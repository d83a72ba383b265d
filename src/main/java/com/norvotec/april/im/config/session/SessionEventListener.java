package com.norvotec.april.im.config.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天界面事件响应
 */

public interface SessionEventListener {

    /**
     * 头像点击
     *
     * @param context Activity上下文
     * @param message 被点击的消息item
     */
    void onAvatarClicked(Context context, IMMessage message);

    /**
     * 消息头像长按
     *
     * @param context Activity上下文
     * @param message 被点击的消息item
     */
    void onAvatarLongClicked(Context context, IMMessage message);

}
