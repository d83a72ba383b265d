/*
 * Result event that pairs a BoardListMode with ImBaseEvent's status fields; aVoid is typed Void,
 * so it can only ever hold null.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.im.dbmodel.BoardListMode;

//发送自定义消息通知
public class CustomNotificationEventBus extends ImBaseEvent {

    public BoardListMode boardListMode;
    public Void aVoid;

    public CustomNotificationEventBus(BoardListMode boardListMode, Void aVoid, int errorCode, Throwable throwable, boolean isSuccess) {
        super(errorCode, throwable, isSuccess);
        this.aVoid = aVoid;
        this.boardListMode = boardListMode;
    }
}
