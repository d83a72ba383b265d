/*
 * Declares the callbacks a host app supplies for web pages: share handling, share-button clicks
 * and activity results. It also offers an optional factory for a URI interpreter, which returns
 * null unless a subclass overrides it.
 */
package com.oblatia.framework.biz.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

/**
 * webview相关回调
 */
public abstract class WebViewListener {

    public abstract boolean handleShare(Activity activity, WebViewDO shareData);

    public abstract void handleClickShare(Activity activity, WebViewDO shareData);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public WebViewUriInterpreter getWebUriInterpreter(Context context, CustomWebView webView, PullToRefreshBase<CustomWebView> pullToRefresh, RelativeLayout titleBar) {
        // A null result means no interpreter is supplied, so any caller must check for null before
        // using the result.
        return null;
    }
}
