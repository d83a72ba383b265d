/*
 * Event carrying messages loaded locally or from the cloud, with a result code and a throwable; a
 * non-null throwable is printed to the stack trace as the event is built.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 获取本地/云端消息
 */

public class LoadHistoryMsgEventBus extends BaseEvent{

    public List<IMMessage> imMessages;//消息
    public int code;//请求成功码
    public Throwable throwable;//异常信息

    public LoadHistoryMsgEventBus(List<IMMessage> messages, int code, Throwable throwable){
        this.imMessages = messages;
        this.code = code;
        this.throwable = throwable;
        if(throwable != null) {
            throwable.printStackTrace();
        }
    }

}
