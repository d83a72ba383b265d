/*
 * Event carrying a single sent IMMessage as given, with no status fields.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 发送消息回执
 */

public class SendMsgEventBus extends BaseEvent{

    public IMMessage imMessage;//发送的消息

    public SendMsgEventBus(IMMessage imMessage) {
        this.imMessage = imMessage;
    }
}
