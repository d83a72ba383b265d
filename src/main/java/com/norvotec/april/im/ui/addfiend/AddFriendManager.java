/*
 * Data access for friend operations. searchFriend passes the account and the caller's callback to
 * FriendUtil.fetchUserInfo. deleteFriend posts the two account ids as a JSON request to the given
 * API and returns the EncryptDO response.
 */
package com.norvotec.april.im.ui.addfiend;

import com.valbero.sdk.common.http.HttpHelper;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ImManager;
import com.norvotec.april.im.util.FriendUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.TreeMap;

public class AddFriendManager extends ImManager {

    public void searchFriend(String account, RequestCallback<List<NimUserInfo>> callback){
        FriendUtil.fetchUserInfo(account, callback);
    }

    public EncryptDO deleteFriend(HttpHelper httpHelper,API api,String accid,String myAccid){
        // A TreeMap keeps its keys sorted, so accid always comes before faccid in the request.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("accid", accid);
        params.put("faccid", myAccid);
        return requestPostByJSONobjGetByEncryptDO(httpHelper, params, api);
    }
}
