/*
 * Wraps a server reply; all status and data come from ImNetBaseEvent.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;

public class RequestAddTeamEventBus extends ImNetBaseEvent {
    public RequestAddTeamEventBus(EncryptDO encryptDO) {
        super(encryptDO);
    }
}
