/*
 * Event posted with a team object, its school id and a type of kindergartenCreate (1) or
 * classCreate (2). The constructor stores each argument unchanged, and subscribers branch on type.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 组建班级  导致班级组建的EventBus.
 */
public class TeamCreateWithServiceEvent extends BaseEvent {

    /** 园所创建*/
    public static final int kindergartenCreate = 1;
    /** 班级创建*/
    public static final int classCreate = 2;

    /** 传递数据*/
    public Team team;

    /** 所属园所id */
    public String schoolID;

    /** 组建情况  1 园所创建   2 班级创建*/
    public int type;

    public TeamCreateWithServiceEvent(Team team, String schoolID, int type) {
        this.team = team;
        this.schoolID = schoolID;
        this.type = type;
    }
}
