/*
 * Combines the server reply from ImNetBaseEvent with a separate flag for the IM-side friend
 * deletion and the friend's accid, so the two outcomes can differ.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;

//删除好友
public class DeleteFriendEventBus extends ImNetBaseEvent {
    public boolean isDelete_yx_friendSuccess;
    public String friend_accid;
    public DeleteFriendEventBus(boolean isDelete_yx_friendSuccess , EncryptDO encryptDO , String friend_accid) {
        super(encryptDO);
        this.isDelete_yx_friendSuccess = isDelete_yx_friendSuccess;
        this.friend_accid = friend_accid;
    }
}
