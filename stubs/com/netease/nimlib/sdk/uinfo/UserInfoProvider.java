// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.uinfo;

import java.io.Serializable;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);

    interface UserInfo extends Serializable {
        String getName();

        String getAvatar();
    }
}
