/*
 * Pairs the server reply decoded by ImNetBaseEvent with a separate success flag for the IM-side
 * friend add.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;

//添加好友
public class FriendAddEventBus extends ImNetBaseEvent {
    public boolean yx_addfriend_isSuccess;
    public FriendAddEventBus( boolean yx_addfriend_isSuccess , EncryptDO encryptDO) {
        super(encryptDO);
        this.yx_addfriend_isSuccess = yx_addfriend_isSuccess;
    }
}
