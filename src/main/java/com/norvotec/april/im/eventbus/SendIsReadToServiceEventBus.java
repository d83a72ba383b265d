/*
 * Server reply event keeping the list position and BoardListMode of the message concerned,
 * alongside the reply decoded by ImNetBaseEvent; neither value is checked.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.dbmodel.BoardListMode;

/**
 * 发送已读反馈到服务器
 */

public class SendIsReadToServiceEventBus extends ImNetBaseEvent {
    public int position;//消息所在位置
    public BoardListMode boardListMode;//消息实体类

    public SendIsReadToServiceEventBus(int position, BoardListMode boardListMode, EncryptDO encryptDO) {
        super(encryptDO);
        this.position = position;
        this.boardListMode = boardListMode;
    }
}
