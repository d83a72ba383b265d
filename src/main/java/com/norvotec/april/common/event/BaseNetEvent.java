/*
 * EventBus event that carries one server response envelope to its subscribers.
 */
package com.norvotec.april.common.event;

import com.norvotec.april.common.base.dataobject.EncryptDO;

public class BaseNetEvent extends BaseEvent {
    public EncryptDO encryptDO;

    public BaseNetEvent(EncryptDO encryptDO) {
        this.encryptDO = encryptDO;
    }
}
