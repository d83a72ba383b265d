/*
 * Network-response event that adds nothing to its base, so subscribers tell it apart by type
 * alone.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;

public class ReSendBoardEventBus extends ImNetBaseEvent {

    public ReSendBoardEventBus(EncryptDO encryptDO) {
        super(encryptDO);
    }

}
