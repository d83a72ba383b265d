/*
 * Runs friend search and deletion off the UI thread and reports each outcome as an event.
 * searchFriend queues a local task that asks AddFriendManager to fetch user info, and every
 * callback posts a FetchUserInfoEventBus. deleteFriend queues a network task that first calls the
 * server's FRIEND_DELETE API. Only when that call returns error_code 0 does it delete the friend
 * through FriendUtil, and every path ends by posting a DeleteFriendEventBus that carries the accid
 * and the server's EncryptDO.
 */
package com.norvotec.april.im.ui.addfiend;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ImController;
import com.norvotec.april.im.eventbus.DeleteFriendEventBus;
import com.norvotec.april.im.eventbus.FetchUserInfoEventBus;
import com.norvotec.april.im.util.FriendUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

import javax.inject.Inject;

public class AddFriendController extends ImController {

    @Inject
    AddFriendManager addFriendManager;

    public void searchFriend(final String account) {
        submitLocalTask("seachFriend", new Runnable() {
            @Override
            public void run() {
                addFriendManager.searchFriend(account, new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        // Success is tagged with code 200 and no exception.
                        postEvent(new FetchUserInfoEventBus(param, 200, null, true));
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failure forwards the code from the callback, with a null list and no
                        // exception.
                        postEvent(new FetchUserInfoEventBus(null, code, null, false));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception comes with no code, so 404 is used and the Throwable
                        // travels in the event.
                        postEvent(new FetchUserInfoEventBus(null, 404, exception, false));
                    }
                });
            }
        });
    }

    public void deleteFriend(final String accid) {
        submitNetworkTask("deleteFriend", new HttpRunnable() {
            @Override
            public void run() {
                // Blocking HTTP call on the network task's thread. getAccid() supplies the value
                // sent as faccid, and the friend's accid is sent as accid.
                final EncryptDO encryptDO = addFriendManager.deleteFriend(getHttpHelper(), API.FRIEND_DELETE, accid,getAccid());
                // Only a server error_code of 0 leads to the delete through FriendUtil. Its
                // callbacks post DeleteFriendEventBus with their own result.
                if (encryptDO.error_code == 0) {
                    delete_yx_friend(accid,new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            LogUtils.e(getClass().getSimpleName()+" 云信删除好友成功");
                            // The flag is set only here and is never reset, so after one
                            // successful deletion it stays true for this controller.
                            isDelete_yx_friendSuccess = true;
                            postEvent(new DeleteFriendEventBus(true,encryptDO, accid));
                        }

                        @Override
                        public void onFailed(int code) {
                            LogUtils.e(getClass().getSimpleName()+" 云信删除好友失败 error="+code);
                            postEvent(new DeleteFriendEventBus(false,encryptDO, accid));
                        }

                        @Override
                        public void onException(Throwable exception) {
                            exception.printStackTrace();
                            LogUtils.e(getClass().getSimpleName()+" 云信删除好友失败");
                            postEvent(new DeleteFriendEventBus(false,encryptDO, accid));
                        }
                    });
                } else {
                    // A server refusal skips the FriendUtil call and posts a failed event that
                    // still carries the server's EncryptDO.
                    postEvent(new DeleteFriendEventBus(false,encryptDO, accid));
                }
            }
        });
    }

    boolean isDelete_yx_friendSuccess = false;
    private void delete_yx_friend(final String accid,RequestCallback<Void> callback) {
        FriendUtil.deleteFriend(accid,callback);
    }
}
