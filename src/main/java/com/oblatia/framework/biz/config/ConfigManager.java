/*
 * Resolves the API base URL. A URL saved in private SharedPreferences wins; otherwise one is built
 * from host and port in the host.conf asset. setHost writes or clears the saved value, and
 * getBaseUrl reads it again on every call, so a change applies to the next caller without a
 * restart.
 */
package com.oblatia.framework.biz.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.util.Properties;

/**
 * 接口地址配置：默认取 assets/host.conf（host、port），调试切换环境时保存的地址优先。
 */
public class ConfigManager {

    private static final String PREF = "oblatia_config", KEY_HOST = "host";
    private final Context context;

    public ConfigManager(Context context) {
        // Keeps the application context when there is one, so the manager does not hold an
        // Activity; otherwise it keeps the given context.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** 保存的地址（http://host:port/），没有时为 null */
    private String getHost() {
        return prefs().getString(KEY_HOST, null);
    }

    /** 保存地址；null 或空串恢复 host.conf 的地址 */
    public void setHost(String baseUrl) {
        if (baseUrl == null || baseUrl.trim().length() == 0) {
            // commit writes synchronously, so the very next getBaseUrl already falls back to
            // host.conf.
            prefs().edit().remove(KEY_HOST).commit();
        } else {
            prefs().edit().putString(KEY_HOST, baseUrl.trim().endsWith("/") ? baseUrl.trim() : baseUrl.trim() + "/").commit();
        }
    }

    /** host.conf 给出的地址 */
    private String getDefaultHost() {
        Properties p = new Properties();
        try {
            InputStream in = context.getAssets().open("host.conf");
            try {
                p.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A missing or unreadable host.conf is only logged, and the defaults below are used.
            e.printStackTrace();
        }
        return "http://" + p.getProperty("host", "127.0.0.1").trim() + ":" + p.getProperty("port", "80").trim() + "/";
    }

    /** 当前生效的地址 */
    public String getBaseUrl() {
        String host = getHost();
        return host != null ? host : getDefaultHost();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }
}
