/*
 * Builds the query parameters for group lookups and sends them through the inherited
 * requestGetResultByEncryptDO, returning its EncryptDO unchanged.
 */
package com.norvotec.april.im.ui.infants.search;

import com.valbero.sdk.common.http.HttpHelper;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.common.base.dataobject.EncryptDO;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SearchGroupManager extends AprilManager {

    @Inject
    public SearchGroupManager() {
    }

    //搜索群聊
    public EncryptDO requestSearchGroup(HttpHelper helper, API api, String numbers) {
        // A new one-entry map is built per call, keyed "numbers"; requestGroupDetail does the same
        // with "tid".
        Map<String, String> params = new HashMap<>();
        params.put("numbers", numbers);
        return requestGetResultByEncryptDO(helper, api, params);
    }

    public EncryptDO requestGroupDetail(HttpHelper helper, API api, String tid) {
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        return requestGetResultByEncryptDO(helper, api, params);
    }

}
