/*
 * Handles page loading for a WebView screen. It records load failures in a shared isError flag and
 * switches between the page, its pull-to-refresh container and a LoadingView. Links containing
 * .apk go to a download, with a confirmation dialog when not on Wi-Fi; other links go to
 * WebViewParser. Static resources are served from WebViewCacheManager. On a cache miss the manager
 * is asked to fetch the URL into the cache, while the current request falls back to normal
 * loading. MeetyouWebViewChromeClient reads isError when progress reaches 100, so both clients
 * must be attached to the same WebView.
 */
package com.oblatia.framework.biz.ui.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.NetWorkStatusUtil;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.valbero.sdk.core.UrlUtil;
import com.oblatia.framework.biz.download.DownloadConfig;
import com.oblatia.framework.biz.download.DownloadManager;
import com.oblatia.framework.biz.ui.webview.cache.WebViewCacheManager;
import com.oblatia.framework.biz.util.CacheDisc;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;

import java.io.InputStream;
import java.util.Map;

public class MeetyouWebViewClient extends WebViewClient {
    private static final String TAG = "webview-" + MeetyouWebViewClient.class.getSimpleName();

    private WebViewParser webViewParser;
    private Activity mContext;
    private WebView mWebview;
    private boolean mIsUseWebTitle;
    private TextView mRightTv;
    private boolean bShowShare;
    /**
     * Set by onReceivedError and onReceivedSslError, and read by onPageFinished and by
     * MeetyouWebViewChromeClient. The load callbacks here only ever set it, so it stays true until
     * a caller clears it with setIsError(false).
     */
    public boolean isError = false;

    private TextView tvTitle;
    private PullToRefreshLinearlayoutView pullToRefreshLinearlayoutView;
    private LoadingView loadingView;
    /**
     * Gates both shouldInterceptRequest overloads. It starts true and nothing here changes it, so
     * every qualifying resource request goes through the cache checks.
     */
    private boolean isCacheEnable = true;

    /**
     * mRightTv and bShowShare are not constructor arguments; they stay null and false until
     * setRightTv and setBShowShare are called.
     */
    public MeetyouWebViewClient(Activity context, WebView webview, LoadingView loadingView, PullToRefreshLinearlayoutView pullToRefreshLinearlayoutView, TextView centerTv, WebViewParser webViewParser, boolean mIsUseWebTitle) {
        this.mContext = context;
        this.mWebview = webview;
        this.loadingView = loadingView;
        this.pullToRefreshLinearlayoutView = pullToRefreshLinearlayoutView;
        this.tvTitle = centerTv;
        this.webViewParser = webViewParser;
        this.mIsUseWebTitle = mIsUseWebTitle;
    }

    public static final String MARK_HEADER = "xiyou::";

    public boolean isError() {
        return isError;
    }

    public void setIsError(boolean error) {
        isError = error;
    }

    public void setRightTv(TextView rightTv) {
        mRightTv = rightTv;
    }

    public void setBShowShare(boolean mShowShare) {
        this.bShowShare = mShowShare;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        try {
            // The flag is set before any view work. If a view call below throws, the chrome client
            // still treats the load as failed at 100%.
            isError = true;
            LogUtils.d(TAG, "onReceivedError errorCode-------->:" + errorCode + "------>description：" + description);
            mWebview.setVisibility(View.GONE);
            pullToRefreshLinearlayoutView.setVisibility(View.GONE);
            // Offline shows the no-network state plus a toast; an online failure shows the
            // tap-to-retry failure state.
            if (!NetWorkStatusUtil.queryNetWork(mContext.getApplicationContext())) {
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.network_broken));
            } else {
                loadingView.setContent(LoadingView.STATUS_FAIL, "加载失败，请点击重试~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling rejects the request that failed the certificate check. The flag then makes
        // completion show the failure state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            handler.cancel();
        }
        isError = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts true, so the WebView does not load the URL itself unless the parser declines it;
        // an exception below also leaves it true. Any URL containing .apk anywhere, in the path or
        // the query, goes to the download flow instead.
        boolean overrideUrl = true;
        try {
            LogUtils.d(TAG, "---->shouldOverrideUrlLoading:" + url);
            if (url.contains(".apk")) {
                handleWifiDownload(url);
            } else {
                // parseUri returning true means the parser consumed the URL; false falls back to
                // the default decision.
                if (!webViewParser.parseUri(url)) {
                    overrideUrl = super.shouldOverrideUrlLoading(view, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return overrideUrl;
    }


    /**
     * On Wi-Fi the download starts at once; otherwise the user must confirm in a dialog first.
     */
    public void handleWifiDownload(String mUrl) {
        if (NetWorkStatusUtil.isWifi(mContext)) {
            apkDownload(mUrl);
        } else {
            showIsDownloadDialog(mUrl);
        }
    }

    /**
     * Downloads into the app cache directory with a progress notification and no progress
     * broadcast. The WebView is destroyed afterwards, so it must not be used again once this has
     * run.
     */
    public void apkDownload(String mUrl) {
        DownloadConfig downloadConfig = new DownloadConfig();
        downloadConfig.notify_title = "正在下载";
        downloadConfig.isShowNotificationProgress = true;
        downloadConfig.isBroadcastProgress = false;
        downloadConfig.dirPath = CacheDisc.getCacheFile(mContext.getApplicationContext());
        downloadConfig.url = mUrl;
        DownloadManager.getInstance().start(mContext.getApplicationContext(), downloadConfig);
        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.meetyou_download_hint));
        if (mWebview != null) {
            mWebview.destroy();
        }
    }

    /**
     * Both buttons end the WebView: OK through apkDownload, which destroys it after starting the
     * download, and Cancel directly.
     */
    private void showIsDownloadDialog(final String mUrl) {
        final XiuAlertDialog xiuAlertDialog = new XiuAlertDialog(mContext, "应用下载", "您当前为非WIFI环境，点击确认继续下载。");
        xiuAlertDialog.setContentPadding(40, 0, 20, 20);
        xiuAlertDialog.setContentGravity(Gravity.LEFT);
        xiuAlertDialog.setButtonOkText(R.string.confirm);
        xiuAlertDialog.setButtonCancelText(R.string.cancel);
        xiuAlertDialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                apkDownload(mUrl);
            }

            @Override
            public void onCancel() {
                if (mWebview != null) {
                    mWebview.destroy();
                }
            }
        });
        xiuAlertDialog.show();
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
        // Pre-Lollipop path; the order of checks decides caching. Blank or scheme-less URLs pass
        // through, imycache_off forces pass-through, and imycache_on forces a cache lookup even
        // for https. After that, https and ajax=1 requests pass through and everything else is
        // looked up. Example: an https .js URL carrying imycache_on is served from the cache,
        // while the same URL without the marker goes to the network.
        if (isCacheEnable && UrlUtil.isResUrl(url)) {
            if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
                return super.shouldInterceptRequest(view, url);
            } else if (url.contains("imycache_off")) {
                return super.shouldInterceptRequest(view, url);
            } else if (url.contains("imycache_on")) {
                WebResourceResponse response = handleInterceptRequest(url);
                if (response == null) {
                    return super.shouldInterceptRequest(view, url);
                }
                return response;
            } else if (Uri.parse(url).getScheme().trim().equalsIgnoreCase("https")) {
                return super.shouldInterceptRequest(view, url);
            } else {
                Uri uri = Uri.parse(url);
                Map<String, String> params = UrlUtil.getParamMapByUri(uri);
                // The ajax query value is parsed as an int, and only exactly 1 bypasses the cache;
                // ajax=0 or a missing parameter still reaches handleInterceptRequest.
                if (params.get("ajax") != null && StringUtils.getInt(params.get("ajax")) == 1) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    WebResourceResponse response = handleInterceptRequest(url);
                    if (response == null) {
                        return super.shouldInterceptRequest(view, url);
                    }

                    return response;

                }
            }
        } else {
            return super.shouldInterceptRequest(view, url);
        }

    }

    /**
     * 资源拦截缓存
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Disabled caching, a missing URL or a non-resource URL all pass through before any marker
        // is read.
        if (!isCacheEnable) {
            return super.shouldInterceptRequest(view, request);
        }
        if (request == null || request.getUrl() == null) {
            return super.shouldInterceptRequest(view, request);
        }
        String url = request.getUrl().toString();
        if (!UrlUtil.isResUrl(url)) {
            return super.shouldInterceptRequest(view, request);
        }
        if (url.contains("imycache_off")) { //指定不需要缓存的资源
            return super.shouldInterceptRequest(view, url);
        } else if (url.contains("imycache_on")) {//指定缓存的资源
            WebResourceResponse response = handleInterceptRequest(url);
            if (response == null) {
                return super.shouldInterceptRequest(view, request);
            }
            return response;
        } else if (request.getMethod().equalsIgnoreCase("post")) {//post 请求的不缓存
            return super.shouldInterceptRequest(view, url);
        } else if (request.getUrl().getScheme().trim().equalsIgnoreCase("https")) {//https
            return super.shouldInterceptRequest(view, request);
        } else if (request.getRequestHeaders().get("X-Requested-With") != null) {//带 X-Requested-With 标记的请求不缓存
            return super.shouldInterceptRequest(view, url);
        } else {
            WebResourceResponse response = handleInterceptRequest(url);
            if (response == null) {
                return super.shouldInterceptRequest(view, request);
            } else {
                return response;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private WebResourceResponse handleInterceptRequest(String urlString) {
        WebResourceResponse response = null;
        try {
            InputStream in = WebViewCacheManager.getInstance(mContext.getApplicationContext())
                    .readCache(urlString);
            // On an online miss the URL is handed to requestNetToCache so that a later request can
            // hit, but this call still returns null. An offline miss is only logged.
            if (in == null) {
                if (!NetWorkStatusUtil.queryNetWork(mContext.getApplicationContext())) {//网络不给力
                    LogUtils.d("ecolib", "handleInterceptRequest->>cache is null,but network fail,url=" + urlString);
                } else {
                    WebViewCacheManager.getInstance(mContext)
                            .requestNetToCache(urlString);
                }
            } else {
                LogUtils.d("ecolib", "handle WebResourceResponse from cache=>>" + urlString);
                // The MIME type comes from the first matching substring of the lowercased URL in
                // this order, with text/html as fallback and UTF-8 declared for every type. For
                // example, a.json matches .js and is sent as text/javascript, and b.png?x=.css
                // becomes image/png.
                String s = urlString.toLowerCase();
                if (s.contains(".png")) {
                    response = new WebResourceResponse("image/png", "UTF-8",
                            in);
                } else if (s.contains(".js")) {
                    response = new WebResourceResponse("text/javascript",
                            "UTF-8", in);
                } else if (s.contains(".jpg")) {
                    response = new WebResourceResponse("image/jpg", "UTF-8",
                            in);
                } else if (s.contains(".jpeg")) {
                    response = new WebResourceResponse("image/jpeg", "UTF-8",
                            in);
                } else if (s.contains(".css")) {
                    response = new WebResourceResponse("text/css", "UTF-8", in);
                } else if (s.contains(".gif")) {
                    response = new WebResourceResponse("image/gif", "UTF-8",
                            in);
                } else if (s.contains(".webp")) {
                    response = new WebResourceResponse("image/webp", "UTF-8",
                            in);
                } else if (s.contains(".ico")) {
                    response = new WebResourceResponse("image/x-icon",
                            "UTF-8", in);
                } else if (s.contains(".bmp")) {
                    response = new WebResourceResponse("image/bmp", "UTF-8",
                            in);
                } else {
                    response = new WebResourceResponse("text/html",
                            "UTF-8", in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            // Only a load without errors hides the loading view and shows the page; the title
            // below is updated either way.
            if (!isError) {
                loadingView.hide();
                mWebview.setVisibility(View.VISIBLE);
                pullToRefreshLinearlayoutView.setVisibility(View.VISIBLE);
            }
            String title = view.getTitle();
            if (mIsUseWebTitle && !StringUtils.isNull(title)) {
                tvTitle.setText(title);
            }
            // Checked last so that being offline overrides the success views set above, even when
            // no error callback fired.
            if (!NetWorkStatusUtil.queryNetWork(mContext.getApplicationContext())) {
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.network_broken));
                mWebview.setVisibility(View.GONE);
                pullToRefreshLinearlayoutView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a right TextView. When sharing is off it forces GONE regardless of the
     * requested visibility.
     */
    private void updateRightShareTv(int visibility) {
        if (mRightTv != null && bShowShare) {
            mRightTv.setVisibility(visibility);
        } else if (mRightTv != null && !bShowShare) {
            mRightTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Steps back b_count history entries, then delegates to the listener registered on
     * WebViewController and returns its result. Returns true if anything throws.
     */
    private boolean handleShare(Activity activity, WebViewDO webViewDO) {
        boolean result = true;
        try {
            handleShareBack(webViewDO.getB_count());
            result = WebViewController.getInstance().getWebViewListener().handleShare(activity, webViewDO);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Each of the count steps goes back one entry if the WebView can, otherwise finishes the
     * activity. For example, count 2 with no back history calls finish twice. Zero or negative
     * counts do nothing.
     */
    private void handleShareBack(int count) {
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    mContext.finish();
                }
            }
        }
    }

    /**
     * 淘宝定制 : 如果检测到淘宝为下订单后成功跳转的页面, 则直接去到订单详情页
     */
    private boolean filterTaobaoOrderDetailUrl(String url) {
        // Applies only when the URL contains both ?ttid= and ?orderId=. The order ID is cut from
        // the index of ?orderId= up to the next & or the end of the string. The WebView then loads
        // the order-detail URL built from it, and true tells the caller the URL was handled.
        int urlLen = url.length();
        boolean preFilterResult = (url.contains("?ttid=") && url.contains("?orderId="));
        if (preFilterResult) {
            int beginPosition = url.indexOf("?orderId=");
            int endPosition = url.indexOf("&", beginPosition);
            if (endPosition == -1)
                endPosition = urlLen;
            if (endPosition > beginPosition) {
                String orderId = url.substring(beginPosition, endPosition);
                String newUrl = getTaoBaoOrderDetailUrl(orderId);
                mWebview.loadUrl(newUrl);
            }
            return true;
        }
        return false;
    }

    /**
     * Places orderId between a fixed order-detail prefix and the &archive=0 suffix.
     */
    private String getTaoBaoOrderDetailUrl(String orderId) {
        String urlBegin = "http://h5.m.taobao.com/awp/mtb/mtb.htm#!/awp/mtb/odetail.htm?orderId=";
        String urlEnd = "&archive=0";
        return urlBegin + orderId + urlEnd;
    }
}
