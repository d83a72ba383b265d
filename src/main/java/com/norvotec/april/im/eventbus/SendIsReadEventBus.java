/*
 * Result event adding the message's list position to ImBaseEvent's status fields.
 */
package com.norvotec.april.im.eventbus;

public class SendIsReadEventBus extends ImBaseEvent {
    public int position;//消息所在位置
    public SendIsReadEventBus(int position,int errorCode, Throwable throwable, boolean isSuccess) {
        super(errorCode, throwable, isSuccess);
        this.position = position;
    }
}
