package com.norvotec.april.common.event;

/**
 * 底部 tab 角标: type 为 tab 标签, unread 小于等于0时无角标
 */
public class MsgCountEvent extends BaseEvent {
    public String type;
    public long unread;

    public MsgCountEvent(String type, long unread) {
        this.type = type;
        this.unread = unread;
    }
}
