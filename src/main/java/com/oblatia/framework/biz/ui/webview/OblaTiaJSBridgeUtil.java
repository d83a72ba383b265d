/*
 * Sends messages from native code to the page's OblaTiaJSBridge object by loading javascript: URLs
 * into a WebView. dispatchWait and dispatchListener both strip a leading slash from the path and
 * quote the path and payload through jsString. Both enable JavaScript before loading the URL.
 * takePhotoCallback wraps an image URL into a dispatchWait payload.
 */
package com.oblatia.framework.biz.ui.webview;

import android.webkit.WebView;

import com.valbero.sdk.core.LogUtils;

public class OblaTiaJSBridgeUtil {
    private static OblaTiaJSBridgeUtil instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static OblaTiaJSBridgeUtil getInstance() {
        if (instance == null)
            instance = new OblaTiaJSBridgeUtil();
        return instance;
    }

    public void dispatchWait(WebView mWebView, String path, String json) {
        try {
            String message = path.trim();
            if (mWebView != null) {
                // The slash is tested on the untrimmed path. For example, /openAlbum becomes
                // openAlbum, while a path with a leading space is only trimmed.
                if (path.startsWith("/")) {
                    message = path.substring(path.indexOf("/") + 1);
                }
                // A javascript: URL runs only with JavaScript enabled, so it is switched on before
                // every dispatch.
                mWebView.getSettings().setJavaScriptEnabled(true);
                String script = "javascript:OblaTiaJSBridge.dispatchWait(" + jsString(message) + "," + jsString(json) + ")";
                mWebView.loadUrl(script);
                LogUtils.d("WebView", "--->WdispatchWait:" + script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same path handling as dispatchWait, but it calls the page's dispatchListener and does not
     * log.
     */
    public void dispatchListener(WebView mWebView, String path, String json) {
        try {
            String message = path.trim();
            if (mWebView != null) {
                if (path.startsWith("/")) {
                    message = path.substring(path.indexOf("/") + 1);
                }
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.loadUrl("javascript:OblaTiaJSBridge.dispatchListener(" + jsString(message) + "," + jsString(json) + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value as a JS string literal; a javascript: URL is percent-decoded before it runs, so '%' is sent as %25.
     */
    private static String jsString(String value) {
        return org.json.JSONObject.quote(value).replace("%", "%25");
    }

    /**
     * 相册选图上传完成后把图片地址交给网页：dispatchWait('openAlbum', '{"url":...}')
     */
    public void takePhotoCallback(WebView mWebView, String url) {
        try {
            // A null url makes JSONObject.put drop the key, so the page receives an empty object.
            dispatchWait(mWebView, "openAlbum", new org.json.JSONObject().put("url", url).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
