/*
 * Static wrappers over the NIM friend and user services. They send, accept and delete friend
 * requests, read the local friend list and its profiles, fetch one profile from the server, and
 * switch message alerts for each friend. The asynchronous methods pass the caller's
 * RequestCallback straight to the SDK call, so results arrive there; the others return the SDK's
 * answer at once. The class keeps no state of its own.
 */
package com.norvotec.april.im.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendUtil {

    /**
     * 添加好友功能
     */
    public static void addFriend(String account, String msg,final RequestCallback<Void> callback) {
        // The request goes out with VERIFY_REQUEST, so the friendship exists only after the other
        // side accepts it, as ackAddFriend does; msg travels with the request as its note.
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST, msg))
                .setCallback(callback);
    }

    /**
     * 接受好友添加请求
     *
     * @param account
     * @param callback
     */
    public static void ackAddFriend(String account, final RequestCallback<Void> callback) {
        // The true argument accepts the pending request from account; this class offers no way to
        // reject one.
        NIMClient.getService(FriendService.class)
                .ackAddFriendRequest(account, true)
                .setCallback(callback);
    }

    /**
     * 删除好友功能
     *
     * @param account 要删除好友的账号
     */
    public static void deleteFriend(String account, final RequestCallback<Void> callback) {
        NIMClient.getService(FriendService.class)
                .deleteFriend(account)
                .setCallback(callback);
    }

    /**
     * 获取所有好友信息
     */
    public static List<NimUserInfo> getFriendAccounts() {
        // This takes two steps: first the friend account ids, then their profiles looked up by
        // those ids. The result therefore holds NimUserInfo objects, not account strings.
        List<String> friends = NIMClient.getService(FriendService.class)
                .getFriendAccounts();
        return NIMClient.getService(UserService.class).getUserInfoList(friends);
    }

    public static boolean isMyFriend(String account){
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    public static Friend getFriendByAccount(String account) {
        return NIMClient.getService(FriendService.class).getFriendByAccount(account);
    }


    /**
     * 从服务器获取用户的信息
     * @param account 用户的account
     * @param callback 回调
     */
    public static void fetchUserInfo(String account,final RequestCallback<List<NimUserInfo>> callback){
        // The server fetch takes a list, so the one account is wrapped in a one-element list; the
        // callback still receives a List.
        List<String> allAccount = new ArrayList<>();
        allAccount.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(allAccount)
                .setCallback(callback);

    }

    /**
     * 设置信息提醒
     *
     * @param account
     * @param checkState
     * @param callback
     */
    public static void setMessageNotify(String account, boolean checkState, final
    RequestCallback<Void> callback) {
        // checkState is passed as the SDK's notify flag for that one account.
        NIMClient.getService(FriendService.class).setMessageNotify(account, checkState).setCallback(callback);

    }

    /**
     * 查询当前状态是否允许信息提醒
     *
     * @param account
     * @return
     */
    public static boolean isNeedMessageNotify(String account) {
        return NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
    }

}
