// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import standin.ImServer;

public class UserService {
    /** Never null: an unknown account gets its account as name. */
    public NimUserInfo getUserInfo(String account) {
        return ImServer.userInfo(account, false);
    }

    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        if (accounts != null) for (String account : accounts) list.add(getUserInfo(account));
        return list;
    }

    /** Only accounts the IM server knows. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        if (accounts != null) for (String account : accounts) {
            NimUserInfo info = ImServer.userInfo(account, true);
            if (info != null) list.add(info);
        }
        return InvocationFuture.of(list, 200);
    }
}
