/*
 * Observer for one TeamMember at a time. onEvent is empty, so the member object goes unused.
 */
package com.norvotec.april.im.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * 群成员被移除的回调
 */
public class ImTeamRemoveServiceObserver implements Observer<TeamMember> {

    @Override
    public void onEvent(TeamMember teamMember) {
    }

}
