/*
 * Builds the request for the account's class and discussion groups and returns the server's raw
 * EncryptDO; parsing is left to the caller.
 */
package com.norvotec.april.im.ui.infants.group;

import com.valbero.sdk.common.http.HttpHelper;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.common.base.dataobject.EncryptDO;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class GroupListManager extends AprilManager {

    @Inject
    public GroupListManager() {
    }

    /**
     * 我所在的班级群和讨论组：data 为 ClassTeamsMode 数组
     */
    public EncryptDO requestGroupList(HttpHelper httpHelper, String accid) {
        // The only parameter is the account id.
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        return requestGetResultByEncryptDO(httpHelper, API.GROUP_TEAMS, params);
    }
}
