/*
 * Unlike the single-member remove observer, this one receives a List of TeamMember per call.
 * onEvent keeps none of them and acts on none.
 */
package com.norvotec.april.im.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 群成员有更新
 */
public class ImTeamUpdateServiceObserver implements Observer<List<TeamMember>> {

    @Override
    public void onEvent(List<TeamMember> members) {
    }

}
