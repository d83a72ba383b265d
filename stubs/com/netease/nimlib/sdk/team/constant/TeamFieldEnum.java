// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name
}
