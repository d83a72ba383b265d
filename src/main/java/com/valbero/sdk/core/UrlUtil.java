/*
 * Classifies URLs as static resources by the suffix of their path, and turns a URI's query into a
 * map.
 */
package com.valbero.sdk.core;

import android.net.Uri;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UrlUtil {

    private static final String[] RES = {".js", ".css", ".png", ".jpg", ".jpeg", ".gif", ".webp", ".ico", ".woff", ".ttf", ".svg"};

    /** a static resource the web cache may keep */
    public static boolean isResUrl(String url) {
        if (url == null) return false;
        String path = Uri.parse(url).getPath();
        if (path == null) return false;
        path = path.toLowerCase(Locale.US);
        for (String r : RES) {
            if (path.endsWith(r)) return true;
        }
        return false;
    }

    public static Map<String, String> getParamMapByUri(Uri uri) {
        Map<String, String> map = new HashMap<>();
        // Opaque URIs such as mailto: have no parsed query, so they get an empty map.
        if (uri == null || uri.isOpaque()) return map;
        for (String name : uri.getQueryParameterNames()) {
            // When a name repeats, the map keeps the first value, which is the one
            // getQueryParameter returns.
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
