/*
 * Server reply event that parses the "list" field of jsonString into InviteMode entries when the
 * reply succeeded; on failure inviteModeList stays null.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ui.session.invite.mode.InviteMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//获取邀请名单
public class RequestInviteEventBus extends ImNetBaseEvent {
    public List<InviteMode> inviteModeList;
    public RequestInviteEventBus(EncryptDO encryptDO) {
        super(encryptDO);
        if(isSuccess){
            try{
                JSONObject jsonObject = new JSONObject(jsonString);
                String list_str =  jsonObject.getString("list");
                inviteModeList =  parseToList(list_str, InviteMode.class);
            }catch (JSONException e){
                e.printStackTrace();
                inviteModeList = new ArrayList<>();
            }
        }
    }
}
