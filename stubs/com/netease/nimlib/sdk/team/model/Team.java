// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/** Snapshot of a team as seen by the logged-in account. */
public class Team implements Serializable {
    private final String name, creator;
    private final boolean mute;

    public Team(String name, String creator, boolean mute) {
        this.name = name;
        this.creator = creator;
        this.mute = mute;
    }

    public String getName() { return name; }

    public String getCreator() { return creator; }

    public boolean mute() { return mute; }
}
