/*
 * Callbacks that UserDispatcher forwards to every registered listener on login and logout.
 */
package com.norvotec.april.user;

/**
 * 用户登录、登出时的 IM 处理
 */
public interface IUserListener {
    void loginIM(String token, String accid);

    void logoutIM(String token, String accid);
}
