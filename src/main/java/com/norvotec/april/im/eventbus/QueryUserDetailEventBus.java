/*
 * Server reply event holding user details, parsed from jsonString only when the reply code was 0.
 * It also holds two flags passed in by the caller, for IM friendship and global mute, which are
 * stored regardless of success.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ui.addfiend.mode.UserDetailMode;

//获取用户详细资料
public class QueryUserDetailEventBus extends ImNetBaseEvent {
    public UserDetailMode userDetailMode;//用户详细资料
    public boolean isYX_friend; //true:是网易好友／false:不是网易好友
    public boolean mute; //true:全局禁言/ false:没有全局禁言
    public QueryUserDetailEventBus(boolean isYX_friend,boolean mute, EncryptDO encryptDO) {
        super(encryptDO);
        this.mute = mute;
        this.isYX_friend = isYX_friend;
        if(isSuccess){
            userDetailMode = (UserDetailMode) parseToObj(jsonString, UserDetailMode.class);
        }
    }
}
