/*
 * Result event for a team creation call, holding the created Team and its type alongside the error
 * code, throwable and success flag stored by ImBaseEvent.
 */
package com.norvotec.april.im.eventbus;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

//创建群回调
public class CreatTeamEventBus extends ImBaseEvent {

    public Team team;
    public TeamTypeEnum teamTypeEnum;

    public CreatTeamEventBus(Team team, TeamTypeEnum teamTypeEnum, int errorCode, Throwable throwable, boolean isSuccess) {
        super(errorCode, throwable, isSuccess);
        this.team = team;
        this.teamTypeEnum = teamTypeEnum;
    }
}
