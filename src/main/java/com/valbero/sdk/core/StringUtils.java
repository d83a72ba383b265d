/*
 * Null-tolerant string tests and conversions, plus a copy to the clipboard.
 */
package com.valbero.sdk.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.json.JSONObject;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Eleven digits that start with 1, checked after trimming.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** null, blank or the text "null" */
    public static boolean isNull(String s) {
        // Trims first, so "  NULL " and "   " both count as null, although isEmpty calls them
        // non-empty.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean equals(String a, String b) {
        // Two nulls are equal; a null and any string are not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    public static int getInt(String s) {
        try {
            // Any failure, including a null input or "12a", yields 0; " 42 " parses to 42 after
            // trimming.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getJsonString(JSONObject ob, String key) {
        // A missing key and a JSON null both give an empty string.
        return ob == null || !ob.has(key) || ob.isNull(key) ? "" : ob.optString(key, "");
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isMobilePhone(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isTmallOrTaobaoUrl(String url) {
        // Matches the domain text anywhere in the URL, the query included.
        return url != null && (url.contains("taobao.com") || url.contains("tmall.com"));
    }

    /** length with a CJK (non-ASCII) character counted as 2 */
    public static boolean isSizeInRange(String s, int min, int max) {
        if (s == null) return false;
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // Any char above 0x7f counts as 2, not only CJK: "ab" followed by one CJK character
            // gives 4.
            len += s.charAt(i) > 0x7f ? 2 : 1;
        }
        return len >= min && len <= max;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
