/*
 * Process-wide holder of the app's WebViewListener, which init sets and which is read when a page
 * needs a URI interpreter or an activity result. The other getters return fixed values: no extra
 * URL parameters, an empty header map and never night mode.
 */
package com.oblatia.framework.biz.ui.webview;

import android.content.Context;
import android.widget.RelativeLayout;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页容器的全局设置：应用通过 init 传入 WebViewListener（分享、页面回调、自己的 URI 解释器）。
 */
public class WebViewController {

    private static WebViewController instance;
    /**
     * Null until init is called; until then getWebUriInterpreter returns null and WebViewActivity
     * skips forwarding results.
     */
    private WebViewListener webViewListener;

    public static synchronized WebViewController getInstance() {
        if (instance == null) {
            instance = new WebViewController();
        }
        return instance;
    }

    /** context 未使用，可传 null */
    public void init(Context context, WebViewListener listener) {
        this.webViewListener = listener;
    }

    public WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public WebViewUriInterpreter getWebUriInterpreter(Context context, CustomWebView webView, PullToRefreshBase<CustomWebView> pullToRefresh, RelativeLayout titleBar) {
        // Delegates to the listener so the app builds its own interpreter for the given web view,
        // pull-to-refresh wrapper and title bar.
        return webViewListener == null ? null : webViewListener.getWebUriInterpreter(context, webView, pullToRefresh, titleBar);
    }

    /** 追加到网页地址后的公共参数，目前没有 */
    public String getWebUrlParams(Context context, String url) {
        return "";
    }

    /** 加载网页时附带的请求头 */
    public Map<String, String> getWebViewHeader() {
        // A new empty map on each call, so a caller may add headers without affecting others.
        return new HashMap<String, String>();
    }

    /** 应用没有夜间模式 */
    public boolean getIsNightMode(Context context) {
        return false;
    }
}
