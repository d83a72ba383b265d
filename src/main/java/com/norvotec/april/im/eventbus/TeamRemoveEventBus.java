/*
 * Event that passes one IM SDK team member object to subscribers, with no network payload
 * attached.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamRemoveEventBus extends BaseEvent {
    public TeamMember teamMember;

    public TeamRemoveEventBus(TeamMember teamMember) {
        this.teamMember = teamMember;
    }
}
