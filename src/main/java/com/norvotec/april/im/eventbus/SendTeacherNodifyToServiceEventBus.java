/*
 * Server reply event reading notice_id and date from jsonString on success; on a failed reply
 * notice_id stays null and date stays 0.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送教师留言消息到服务器
 */

public class SendTeacherNodifyToServiceEventBus extends ImNetBaseEvent {

    public String notice_id;//消息id，解析失败时为"-1"
    public long date;//消息时间

    public SendTeacherNodifyToServiceEventBus(EncryptDO encryptDO) {
        super(encryptDO);
        if(isSuccess){
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                notice_id = jsonObject.getString("notice_id");
                date = jsonObject.getLong("date");
            } catch (JSONException e) {
                e.printStackTrace();
                notice_id = "-1";
            }
        }
    }
}
