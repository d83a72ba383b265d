/*
 * Network-response event that also carries a list position given by the sender, stored unchanged
 * for subscribers.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;

public class DeleteTeamUserEventBus extends ImNetBaseEvent{
    public int position;

    public DeleteTeamUserEventBus(int position, EncryptDO encryptDO) {
        super(encryptDO);
        this.position=position;
    }
}
