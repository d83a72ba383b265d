/*
 * App-wide singleton that forwards login and logout to registered IUserListener instances. It also
 * opens the invite page and the home screen's kindergarten tab through URI routes with parameter
 * maps.
 */
package com.norvotec.april.user;

import com.norvotec.april.common.uri.UriCenterHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户模块对外的分发: 登录/登出通知与页面跳转
 */
public class UserDispatcher {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static UserDispatcher instance = new UserDispatcher();
    /**
     * The copy-on-write list lets listeners be added while loginIM or logoutIM is looping. The
     * loop sees the list as it was when iteration began.
     */
    private List<IUserListener> listeners = new CopyOnWriteArrayList<IUserListener>();

    public static UserDispatcher getInstance() {
        return instance;
    }

    public void registerJumpListener(IUserListener listener) {
        // A listener that is already present, by equals, is not added again, so it is never called
        // twice for one event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void loginIM(String token, String accid) {
        for (IUserListener listener : listeners) {
            listener.loginIM(token, accid);
        }
    }

    public void logoutIM(String token, String accid) {
        for (IUserListener listener : listeners) {
            listener.logoutIM(token, accid);
        }
    }

    /** 邀请页 */
    public void jumpToShowInvite() {
        Map<String, Object> map = new HashMap<>();
        // Tells the invite page to show its button.
        map.put("invite_is_show_btn", true);
        UriCenterHelper.getInstance().jumpActivityByUriWithParams("/showInvite", map);
    }

    /** 首页的幼儿园 tab */
    public void jumpToMainActShowInfants() {
        Map<String, Object> map = new HashMap<>();
        // Selects which home tab to show on arrival.
        map.put("tab_key", "/infants");
        UriCenterHelper.getInstance().jumpActivityByUriWithParams("/home", map);
    }
}
