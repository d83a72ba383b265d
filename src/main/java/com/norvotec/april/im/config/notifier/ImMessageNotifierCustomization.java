/*
 * Supplies the notification content and ticker text for incoming messages, and returns null for
 * both, whatever the nick or message.
 */
package com.norvotec.april.im.config.notifier;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ImMessageNotifierCustomization implements MessageNotifierCustomization {
    @Override
    public String makeNotifyContent(String nick, IMMessage imMessage) {
        return null;
    }

    @Override
    public String makeTicker(String nick, IMMessage imMessage) {
        return null;
    }
}
