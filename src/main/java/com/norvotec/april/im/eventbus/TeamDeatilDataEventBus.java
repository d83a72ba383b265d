/*
 * Wraps a team-detail server response as an event; once the ImNetBaseEvent constructor has run,
 * isSuccess decides whether the inherited jsonString is parsed.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ui.chat.mode.ChatTeamDetailMode;

public class TeamDeatilDataEventBus extends ImNetBaseEvent {

    /**
     * Left null unless isSuccess is true.
     */
    public ChatTeamDetailMode chatTeamDetailMode;
    public boolean isFromTeamDetail;//true:来自群聊详情

    public TeamDeatilDataEventBus(EncryptDO encryptDO, boolean isFromTeamDetail) {
        super(encryptDO);
        this.isFromTeamDetail = isFromTeamDetail;
        if (isSuccess) {
            chatTeamDetailMode = (ChatTeamDetailMode) parseToObj(jsonString, ChatTeamDetailMode.class);
        }
    }

}
