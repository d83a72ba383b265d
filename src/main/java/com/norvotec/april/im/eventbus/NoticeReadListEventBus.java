/*
 * Server reply event split into read and unread lists of NoticeReadListMode, parsed from the
 * read_uid_list and no_read_list fields of jsonString.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ui.board.mode.NoticeReadListMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息已读列表
 */
public class NoticeReadListEventBus extends ImNetBaseEvent {

    public List<NoticeReadListMode> readList;
    public List<NoticeReadListMode> noReadList;

    public NoticeReadListEventBus(EncryptDO encryptDO) {
        super(encryptDO);
        if(isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String read_uid_list = jsonObject.getString("read_uid_list");
                readList = parseToList(read_uid_list, NoticeReadListMode.class);
                String no_read_list = jsonObject.getString("no_read_list");
                noReadList = parseToList(no_read_list, NoticeReadListMode.class);
            }catch (JSONException e){
                e.printStackTrace();
                readList = new ArrayList<>();
                noReadList = new ArrayList<>();
            }
        }
    }
}
