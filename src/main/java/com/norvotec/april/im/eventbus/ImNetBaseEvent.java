/*
 * Base event for server replies in an EncryptDO; subclasses call super first, then parse their own
 * fields from jsonString when isSuccess holds.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;

import java.util.List;

public class ImNetBaseEvent extends BaseNetEvent {

    public int code;
    public boolean isSuccess;
    public String errorMsg;
    public String jsonString;

    public ImNetBaseEvent(EncryptDO encryptDO) {
        super(encryptDO);
        code = encryptDO.error_code;
        // Only error_code 0 counts as success; any other code keeps the server message in
        // errorMsg, which stays null on success.
        if(code == 0) {
            isSuccess = true;
        }else{
            errorMsg = encryptDO.message;
            isSuccess = false;
        }
        // Extracted whether or not the call succeeded.
        jsonString = AprilJSONUtil.getInstance().getDataFromEncryptDO(encryptDO);
    }

    public <T> Object parseToObj(String info,Class<T> t){
        return AprilJSONUtil.getInstance().getObj(t, info);
    }

    public <T> List<T> parseToList(String info,Class<T> t){
        return AprilJSONUtil.getInstance().getList(t, info);
    }
}
