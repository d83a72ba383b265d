/*
 * Wraps a server reply; ImNetBaseEvent decodes its status, error message and data string.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;

//添加好友入群
public class AddFriendToTeamEventBus extends ImNetBaseEvent {
    public AddFriendToTeamEventBus(EncryptDO encryptDO) {
        super(encryptDO);
    }
}
