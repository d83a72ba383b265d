/*
 * Static wrappers over the NIM TeamService for groups. They create a normal team, dismiss or quit
 * a team, accept invites, mute, search, and query teams and members. The asynchronous calls pass
 * the caller's RequestCallback to the SDK unchanged. queryTeamListBlock, getTeam and isMute answer
 * synchronously. Creating a team goes through a private helper that takes a map of fields, so more
 * team fields can go into that map before the call.
 */
package com.norvotec.april.im.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 群/讨论组工具
 */
public class TeamUtil {

    /**
     * 创建普通群(normal)
     *
     * @param teamName       群名
     * @param memberAccounts 群人员账号
     * @param callback       返回
     */
    public static void createNormalTeam(String teamName, List<String> memberAccounts,final RequestCallback<Team> callback) {
        // Only the name is put in the map; any other team property is left to the SDK.
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, teamName);
        teamCreate(fields, TeamTypeEnum.Normal, memberAccounts, callback);
    }

    /**
     * 解散群
     */
    public static void dismissTeam(String teamId, final RequestCallback<Void> callback) {
        NIMClient.getService(TeamService.class).dismissTeam(teamId).setCallback(callback);
    }

    /**
     * 退出群
     */
    public static void quitTeam(String teamId, final RequestCallback<Void> callback) {
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(callback);
    }

    /**
     * 接收群邀请
     */
    public static void acceptInvite(String teamId, String account, final RequestCallback<Void> callback) {
        NIMClient.getService(TeamService.class).acceptInvite(teamId, account).setCallback(callback);
    }

    /**
     * 设置群消息静音
     *
     * @param teamId   群id
     * @param callback 返回
     */
    public static void muteTeam(String teamId,boolean mute, final RequestCallback<Void> callback) {
        // mute is passed through as given: true silences the team's messages and false turns them
        // back on.
        NIMClient.getService(TeamService.class).muteTeam(teamId, mute).setCallback(callback);
    }

    /**
     * 通过群 id 搜索群，异步查询即使没有加入的群也能查
     *
     * @param teamId   群id
     * @param callback 返回
     */
    public static void searchTeam(String teamId, final RequestCallback<Team> callback) {
        NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(callback);
    }

    /**
     * 获取群信息
     *
     * @param tid 群id
     */
    public static void queryTeam(String tid, RequestCallback<Team> callback) {
        // The team arrives later in callback, unlike getTeam, which returns at once.
        NIMClient.getService(TeamService.class).queryTeam(tid).setCallback(callback);

    }

    /**
     * 查询本地群信息列表
     */
    public static List<Team> queryTeamListBlock() {
        return NIMClient.getService(TeamService.class).queryTeamListBlock();
    }

    /**
     * 查询单个成员
     */
    public static void queryTeamMember(String tid, String account, final RequestCallback<TeamMember> callback) {
        NIMClient.getService(TeamService.class).queryTeamMember(tid, account).setCallback(callback);
    }

    /**
     * 获取Team实例
     */
    public static Team getTeam(String tid) {
        return NIMClient.getService(TeamService.class).queryTeamBlock(tid);
    }

    public static boolean isMute(String  tid){
        // A team that is not found counts as not muted. When the team exists, getTeam runs a
        // second time to read mute(), so there are two lookups.
        return getTeam(tid)==null?false:getTeam(tid).mute();
    }

    private static void teamCreate(HashMap<TeamFieldEnum, Serializable> fields, TeamTypeEnum teamTypeEnum, List<String> memberAccounts,final RequestCallback<Team> callback) {
        // The third argument of createTeam is an empty string, so no extra text goes with the
        // invitations.
        NIMClient.getService(TeamService.class).createTeam(fields, teamTypeEnum, "", memberAccounts).setCallback(callback);
    }
}
