/*
 * Builds the query map for a notice's read list and passes it to ImManager's
 * requestGetResultByEncryptDO.
 */
package com.norvotec.april.im.ui.board.msgconfirm;

import com.valbero.sdk.common.http.HttpHelper;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ImManager;

import java.util.HashMap;

/**
 * 通知确认详情的网络请求
 */
public class ConfirmManager extends ImManager {

    public EncryptDO notice_read_list(HttpHelper httpHelper, API api, String accid, String notice_id, String tid) {
        // The three ids go in as given. A HashMap takes null values, so a null id is sent on
        // rather than rejected.
        HashMap<String, String> params = new HashMap<>();
        params.put("accid", accid);
        params.put("notice_id", notice_id);
        params.put("tid", tid);
        return requestGetResultByEncryptDO(httpHelper, api, params);
    }
}
