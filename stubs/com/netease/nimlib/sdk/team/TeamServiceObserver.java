// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

import standin.ImServer;

public class TeamServiceObserver {
    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        ImServer.observe(ImServer.MEMBER_UPDATE, observer, register);
    }

    public void observeMemberRemove(Observer<TeamMember> observer, boolean register) {
        ImServer.observe(ImServer.MEMBER_REMOVE, observer, register);
    }
}
