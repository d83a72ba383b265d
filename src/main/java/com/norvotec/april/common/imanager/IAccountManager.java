/*
 * Access to the current login state, generic in the account type. HttpProtocolHelper reads
 * getToken from it for request headers.
 */
package com.norvotec.april.common.imanager;

public interface IAccountManager<T> {
    T currentAccount();

    String getAccid();

    boolean hasLogined();

    boolean logoutAccount();

    String getToken();

    int getRole();

    int setRole(int mode);

    String getBaby_name();

    String getScreen_name();

    String getBaby_relation();

    String getAvatar();

    void setAccid(String accid);

    String getMobile();
}
