// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

import standin.ImServer;

public class AuthService {
    /** 200 on success, 302 when the account or token is wrong. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return InvocationFuture.of(info, ImServer.login(info.getAccount(), info.getToken()));
    }

    public void logout() {
        ImServer.logout();
    }
}
