// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;

/** Snapshot of a team as seen by the logged-in account. */
public class Team implements Serializable {
    private final String id, name, creator;
    private final int memberCount;
    private final boolean myTeam, mute;

    public Team(String id, String name, String creator, int memberCount, boolean myTeam, boolean mute) {
        this.id = id;
        this.name = name;
        this.creator = creator;
        this.memberCount = memberCount;
        this.myTeam = myTeam;
        this.mute = mute;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getCreator() { return creator; }

    public TeamTypeEnum getType() { return TeamTypeEnum.Normal; }

    public int getMemberCount() { return memberCount; }

    public boolean isMyTeam() { return myTeam; }

    public boolean mute() { return mute; }
}
