/*
 * Builds upload-related URLs from a base address that is read again through ConfigManager every
 * time a URL is requested. The single constant's getUrl appends its relative path to the host
 * entry. getHostMap derives the upload and files entries by appending fixed suffixes to that same
 * base.
 */
package com.oblatia.framework.biz.util.qiniu.http;

import android.content.Context;

import com.valbero.sdk.BeanManager;
import com.oblatia.framework.biz.LinganApplication;
import com.oblatia.framework.biz.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传相关地址，基础地址取自 ConfigManager（assets/host.conf，或调试时保存的地址）。
 * QINIU_TOKEN_GET：GET ?scope=key1,key2, 返回 token 的 JSON 数组，按顺序对应各 key。
 */
public enum API {
    QINIU_TOKEN_GET("qiniu/token");

    private final String path;

    API(String path) {
        this.path = path;
    }

    public String getUrl() {
        return getHostMap(false).get("host") + path;
    }

    /** host：接口基础地址；upload：上传地址；files：已上传文件的公开地址前缀（后接 key） */
    public static Map<String, String> getHostMap(boolean debug) {
        // Uses the application instance when it is set and falls back to the SDK's context
        // otherwise.
        Context context = LinganApplication.getApplication() != null ? LinganApplication.getApplication() : BeanManager.getAppContext();
        String base = new ConfigManager(context).getBaseUrl();
        Map<String, String> map = new HashMap<String, String>();
        // The base is concatenated directly, so it has to end with a path separator for the
        // derived entries to form valid paths.
        map.put("host", base);
        map.put("upload", base + "qiniu/upload");
        map.put("files", base + "files/");
        return map;
    }
}
