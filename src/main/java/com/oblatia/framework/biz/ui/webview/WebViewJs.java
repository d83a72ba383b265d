/*
 * Holds values that page scripts set through the bridge and WebViewFragment reads 250 ms after a
 * back press: a back-step count, a finish flag and a pending URL. Pages can call only the methods
 * annotated with JavascriptInterface.
 */
package com.oblatia.framework.biz.ui.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.valbero.sdk.core.LogUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

public class WebViewJs {
    private static final String TAG="WebViewJs";
    private Activity mActivity;
    private CustomWebView mWebView;
    private boolean isFinishActivity=false;
    /**
     * -1 means no request and 0 means do nothing. A value n above 0 means step back n entries, and
     * the fragment resets it to -1 after use.
     */
    private int mBackCount=-1;
    private String mUrl;

    public WebViewJs(Activity activity,CustomWebView webView){
        this.mActivity = activity;
        this.mWebView = webView;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    @JavascriptInterface
    public void getBackCount(int count) {
        LogUtils.d(TAG,"--getBackCount:"+count);
        mBackCount = count;
    }

    @JavascriptInterface
    public void getResult(String data) {
    }

    public boolean isFinishActivity() {
        return isFinishActivity;
    }

    public void setIsFinishActivity(boolean isFinishActivity) {
        this.isFinishActivity = isFinishActivity;
    }

    public int getBackCount() {
        return mBackCount;
    }

    @JavascriptInterface
    public void setBackCount(int mBackCount) {
        this.mBackCount = mBackCount;
    }


}
