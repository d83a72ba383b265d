/*
 * Network-response event that also carries a team name and a tid, stored as given for subscribers
 * to apply.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;

public class TeamNameEditEventBus extends ImNetBaseEvent {
    public String teamName;
    public String tid;

    public TeamNameEditEventBus(String teamName, String tid, EncryptDO encryptDO) {
        super(encryptDO);
        this.teamName = teamName;
        this.tid = tid;
    }
}
