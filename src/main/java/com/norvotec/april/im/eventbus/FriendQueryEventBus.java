/*
 * Server reply event whose data string is parsed into an AddFriendMdoe only when the reply code
 * was 0; otherwise addFriendMdoe stays null.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ui.addfiend.mode.AddFriendMdoe;

//模糊查询好友返回接口
public class FriendQueryEventBus extends ImNetBaseEvent {
    public AddFriendMdoe addFriendMdoe;
    public FriendQueryEventBus(EncryptDO encryptDO) {
        super(encryptDO);
        if(isSuccess){
            addFriendMdoe = (AddFriendMdoe) parseToObj(jsonString, AddFriendMdoe.class);
        }
    }
}
