/*
 * Drives a WebView screen's loading chrome from WebChromeClient callbacks. While a page loads it
 * shows the progress bar. At 100% it picks a final state from the paired MeetyouWebViewClient's
 * isError flag. That client sets the flag in its own error callbacks, so it must be the client
 * installed on the same WebView. When enabled, page titles are copied into a TextView.
 */
package com.oblatia.framework.biz.ui.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.NetWorkStatusUtil;
import com.valbero.sdk.core.ToastUtils;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;

import de.greenrobot.event.EventBus;

public class MeetyouWebViewChromeClient extends WebChromeClient {
    private static final String TAG = "webview-" + MeetyouWebViewChromeClient.class.getSimpleName();

    private WebView mWebview;

    private boolean isUseWebTitle;
    private TextView tvTitle;
    private Activity mContext;
    private PullToRefreshLinearlayoutView pullToRefreshLinearlayoutView;
    private LoadingView loadingView;
    private ProgressBar progressBar;
    private MeetyouWebViewClient meetyouWebviewClient;

    /**
     * onProgressChanged catches every exception, so a null view there skips the remaining steps.
     * tvTitle must be non-null whenever isUseWebTitle is true.
     */
    public MeetyouWebViewChromeClient(Activity context, MeetyouWebViewClient meetyouWebviewClient, WebView webview, LoadingView loadingView, PullToRefreshLinearlayoutView pullToRefreshLinearlayoutView,
                                      ProgressBar pbLoadProgress, boolean isUseWebTitle, TextView tvTitle) {
        this.mContext = context;
        this.mWebview = webview;
        this.loadingView = loadingView;
        this.pullToRefreshLinearlayoutView = pullToRefreshLinearlayoutView;
        this.progressBar = pbLoadProgress;
        this.isUseWebTitle = isUseWebTitle;
        this.tvTitle = tvTitle;
        this.meetyouWebviewClient = meetyouWebviewClient;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogUtils.d(TAG, "onProgressChanged:" + newProgress);
        try {
            // At 100 the load counts as finished. The outcome comes from the client's isError
            // flag, which its onReceivedError or onReceivedSslError sets.
            if (newProgress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
                mWebview.requestFocus();      //解决文本框不可手动输入问题
                if (!meetyouWebviewClient.isError()) {
                    loadingView.setStatus(LoadingView.STATUS_HIDDEN);
                    pullToRefreshLinearlayoutView.setVisibility(View.VISIBLE);
                } else {
                    mWebview.setVisibility(View.GONE);
                    pullToRefreshLinearlayoutView.setVisibility(View.GONE);
                    if (!NetWorkStatusUtil.queryNetWork(mContext.getApplicationContext())) {
                        loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.network_broken));
                    } else {
                        loadingView.setContent(LoadingView.STATUS_FAIL, "加载失败，请点击重试~");
                    }
                }
                // Runs after both outcomes, so a pull-to-refresh that started this load stops its
                // spinner.
                pullToRefreshLinearlayoutView.onRefreshComplete();
                // Posts event code 9 when the WebView has back history and 10 otherwise,
                // recomputed on each completed load.
                if (mWebview.canGoBack()) {
                    EventBus.getDefault().post(new WebViewEvent(9));
                } else {
                    EventBus.getDefault().post(new WebViewEvent(10));
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // Values below 10 leave the bar at its last value. For example, 5 keeps the bar
                // visible without updating it, while 40 sets it to 40.
                if (newProgress >= 10)
                    progressBar.setProgress(newProgress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null or empty titles are ignored, so the previous title stays. onPageFinished in the
        // client may also write a title taken from WebView.getTitle().
        if (isUseWebTitle && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }
}
