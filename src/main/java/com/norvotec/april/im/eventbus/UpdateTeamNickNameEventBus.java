/*
 * Network event that pairs the new nickName with the EncryptDO response. The name is stored
 * whatever the response says.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;

/**
 * 修改群的备注名
 */
public class UpdateTeamNickNameEventBus extends ImNetBaseEvent {

    public String nickName;

    public UpdateTeamNickNameEventBus(String nickName, EncryptDO encryptDO) {
        super(encryptDO);
        this.nickName = nickName;
    }

}
