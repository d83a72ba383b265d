/*
 * Network event that parses the inherited jsonString into teamFromServiceMode only when the base
 * constructor leaves isSuccess true. Otherwise that field stays null.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ui.session.mode.TeamFromServiceMode;

public class TeamFromServiceEventBas extends ImNetBaseEvent {

    public TeamFromServiceMode teamFromServiceMode;

    public TeamFromServiceEventBas(EncryptDO encryptDO) {
        super(encryptDO);
        if (isSuccess) {
            teamFromServiceMode = (TeamFromServiceMode) parseToObj(jsonString, TeamFromServiceMode.class);
        }
    }

}
