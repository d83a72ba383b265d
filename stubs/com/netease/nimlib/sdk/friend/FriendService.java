// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;

import standin.ImServer;

public class FriendService {
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        return InvocationFuture.of(null, ImServer.friendRequest(ImServer.current(), data.getAccount(), data.getVerifyType(), data.getMsg()));
    }

    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        return InvocationFuture.of(null, ImServer.ackFriendRequest(ImServer.current(), account, agree));
    }

    public InvocationFuture<Void> deleteFriend(String account) {
        String me = ImServer.current();
        if (me != null) ImServer.deleteFriend(me, account);
        return InvocationFuture.of(null, me == null ? 1000 : 200);
    }

    public List<String> getFriendAccounts() {
        return ImServer.friends(ImServer.current());
    }

    public boolean isMyFriend(String account) {
        return getFriendAccounts().contains(account);
    }

    public Friend getFriendByAccount(String account) {
        // The Friend given here is empty, while the SDK's Friend carries data such as the alias
        // the user set.
        return isMyFriend(account) ? new Friend() : null;
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        return InvocationFuture.of(null, ImServer.setNotify(ImServer.current(), account, notify));
    }

    public boolean isNeedMessageNotify(String account) {
        return ImServer.isNotify(ImServer.current(), account);
    }
}
