/*
 * Injected singleton that reports whether the app runs as debug and copies ConfigManager's base
 * URL into API.
 */
package com.norvotec.april.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.norvotec.april.BuildConfig;
import com.oblatia.framework.biz.config.ConfigManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConfigHelper {
    @Inject
    Context context;
    @Inject
    ConfigManager configManager;

    @Inject
    public ConfigHelper() {
    }

    public boolean isDebug() {
        // True if this is a debug build or if the installed app carries the debuggable flag.
        return BuildConfig.DEBUG || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 接口地址: 环境切换保存的地址, 否则 assets/host.conf */
    public void initHost() {
        API.setHost(configManager.getBaseUrl());
    }
}
