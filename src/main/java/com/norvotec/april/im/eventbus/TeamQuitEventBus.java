/*
 * Team-quit event that keeps the caller's teamId next to the EncryptDO given to the base event.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;

public class TeamQuitEventBus extends ImNetBaseEvent {

    public String teamId;

    public TeamQuitEventBus(String teamId, EncryptDO encryptDO) {
        super(encryptDO);
        this.teamId = teamId;
    }

}
