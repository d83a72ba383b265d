/*
 * Account record from the login and register responses, also stored locally. It holds only fields
 * with plain getters and setters.
 */
package com.norvotec.april.common.dataobject;

import com.valbero.sdk.common.database.annotation.Unique;
import com.norvotec.april.common.base.dataobject.AprilBaseDO;

/**
 * 账号: 登录/注册接口返回的数据, 本地 status 0 为当前账号, 1 为已退出
 */
public class AccountDO extends AprilBaseDO {
    @Unique
    private String accid;
    private String token;
    /**
     * A new object starts at 0, which per the class comment marks the current account until set
     * otherwise.
     */
    private int status;
    private String account;
    private int role;
    /**
     * fastjson fills objects through their setters. A setter such as setBaby_name therefore takes
     * the JSON key "baby_name", which lets these snake_case fields match the response keys when
     * parsed by AprilJSONUtil.
     */
    private String baby_name;
    private String screen_name;
    private String baby_relation;
    private String avatar;
    private String mobile;
    private int is_invite;
    private long userId;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getBaby_relation() {
        return baby_relation;
    }

    public void setBaby_relation(String baby_relation) {
        this.baby_relation = baby_relation;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIs_invite() {
        return is_invite;
    }

    public void setIs_invite(int is_invite) {
        this.is_invite = is_invite;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
