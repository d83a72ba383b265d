/*
 * Keeps parameters in a TreeMap, so they are encoded in key order and the same map always gives
 * the same text, e.g. {b=2, a=x y} gives "a=x+y&b=2". Subclasses such as JsonRequestParams replace
 * what getContent() returns.
 */
package com.valbero.sdk.common.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/** form parameters; getContent() is the exact text sent (query or form body) */
public class RequestParams {

    protected Map<String, String> params = new TreeMap<>();

    public RequestParams(Map<String, String> params) {
        // The caller's map is copied in, so later changes to it do not reach this object, but
        // changes made through getParams() do.
        if (params != null) this.params.putAll(params);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getContent() {
        return encode(params);
    }

    static String encode(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : map.entrySet()) {
                // Pairs with a null value are left out instead of being sent as "null".
                if (e.getKey() == null || e.getValue() == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
