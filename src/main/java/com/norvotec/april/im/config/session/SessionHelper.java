/*
 * init builds one static session listener: an avatar tap opens the peer chat detail for the
 * message's sender, and a long tap does nothing. getSessionListener returns null until init has
 * run.
 */
package com.norvotec.april.im.config.session;

import android.content.Context;

import com.norvotec.april.im.ui.chat.ChatP2PDetailActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话窗口定制：头像点击打开对方的聊天详情。
 */
public class SessionHelper {

    private static SessionEventListener sessionListener;

    public static void init() {
        sessionListener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // The sender's account is used, so tapping one's own message avatar opens detail
                // for one's own account.
                ChatP2PDetailActivity.start(context, message.getFromAccount());
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        };
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }
}
