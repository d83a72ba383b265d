/*
 * Carries a bare int count and no EncryptDO, so it extends BaseEvent instead of ImNetBaseEvent.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;

/**
 * @decs:最近会话未读总数
 */
public class TotalUnreadCountEventBus extends BaseEvent {

    public int count;

    public TotalUnreadCountEventBus(int count) {
        this.count = count;
    }

}
