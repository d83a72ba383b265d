// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

import standin.ImServer;

/**
 * Services here are concrete classes built by reflection and cached one per class, while the SDK's
 * services are interfaces it implements itself.
 */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImServer.init(context, options);
        if (info != null) ImServer.login(info.getAccount(), info.getToken());
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no IM service " + clazz, e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static void toggleNotification(boolean on) {
        ImServer.notification = on;
    }
}
