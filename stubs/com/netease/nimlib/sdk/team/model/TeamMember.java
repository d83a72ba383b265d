// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public class TeamMember implements Serializable {
    private final String tid, account;
    private final boolean inTeam;

    public TeamMember(String tid, String account, boolean inTeam) {
        this.tid = tid;
        this.account = account;
        this.inTeam = inTeam;
    }

    public String getTid() { return tid; }

    public String getAccount() { return account; }

    public boolean isInTeam() { return inTeam; }
}
