// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import standin.ImServer;

/** Failures: 803 team unknown, 804 not a member, 802 not allowed, 1000 not logged in. */
public class TeamService {
    public InvocationFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> members) {
        // Only the Name field is read; the type, postscript and other fields are ignored, unlike
        // in the SDK.
        Team team = ImServer.newTeam(ImServer.current(), fields == null ? null : (String) fields.get(TeamFieldEnum.Name), members);
        return InvocationFuture.of(team, team == null ? 1000 : 200);
    }

    public InvocationFuture<Void> dismissTeam(String tid) {
        return InvocationFuture.of(null, ImServer.dismissTeam(ImServer.current(), tid));
    }

    public InvocationFuture<Void> quitTeam(String tid) {
        return InvocationFuture.of(null, ImServer.quitTeam(ImServer.current(), tid));
    }

    public InvocationFuture<Void> acceptInvite(String tid, String inviter) {
        return InvocationFuture.of(null, ImServer.joinTeam(tid, ImServer.current(), inviter));
    }

    public InvocationFuture<Void> muteTeam(String tid, boolean mute) {
        return InvocationFuture.of(null, ImServer.muteTeam(ImServer.current(), tid, mute));
    }

    /**
     * searchTeam does the same lookup as queryTeam here, while the SDK's searchTeam asks its
     * server about any team.
     */
    public InvocationFuture<Team> searchTeam(String tid) {
        return queryTeam(tid);
    }

    public InvocationFuture<Team> queryTeam(String tid) {
        Team team = queryTeamBlock(tid);
        return InvocationFuture.of(team, team == null ? 803 : 200);
    }

    public Team queryTeamBlock(String tid) {
        return ImServer.team(tid);
    }

    public List<Team> queryTeamListBlock() {
        return ImServer.myTeams();
    }

    public InvocationFuture<TeamMember> queryTeamMember(String tid, String account) {
        TeamMember member = ImServer.teamMember(tid, account);
        return InvocationFuture.of(member, member == null ? 804 : 200);
    }
}
