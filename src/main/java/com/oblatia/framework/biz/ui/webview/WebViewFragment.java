/*
 * Shows a web page in a pull-to-refresh WebView, or downloads the link instead when it is an http
 * URL containing ".apk". The URL, title and flags come from the launching Intent or from the
 * fragment arguments. initView runs in a fixed order: register on EventBus, read the launch data,
 * build the views and the web clients, then load. onDestroy unregisters and removes the night
 * overlay window. A back press combines WebView history with a round trip to the page: the page is
 * asked for info, and 250 ms later the values it left in WebViewJs decide whether to finish, open
 * a URL or step back. WebViewEvent bus messages reload, finish, run JavaScript or resume a stored
 * login URL.
 */
package com.oblatia.framework.biz.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.NetWorkStatusUtil;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.valbero.sdk.uri.UIInterpreterParam;
import com.oblatia.framework.biz.download.DownloadConfig;
import com.oblatia.framework.biz.download.DownloadManager;
import com.oblatia.framework.biz.ui.LinganFragment;
import com.oblatia.framework.biz.util.CacheDisc;
import com.oblatia.framework.biz.util.StringToolUtils;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

public class WebViewFragment extends LinganFragment implements View.OnClickListener {
    public static final String TAG = "webview-WebViewFragment";

    /**
     * getIntentData reads launch values under these keys; the arguments path reads the URL with
     * the literal "url", which equals URL.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String CONTENT = "content";
    public static final String BUTTONURI = "buttonURI";
    public static final String BACK_FINISH = "BACK_FINISH";
    /**
     * Global name under which page scripts reach the WebViewJs bridge; only registered on API 17
     * and up.
     */
    public static final String JS_NAME = "tlsj";
    /**
     * getIntentData reads the literal "AppStatics", which equals this value; the value found there
     * is sent on each pull-to-refresh.
     */
    public static final String APP_STATIC = "AppStatics";
    public static final String IS_FEEDBACK = "is_feedback";

    public static final String SHARE_IMAGE_URL = "SHARE_IMAGE_URL";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_CONTENT = "SHARE_CONTENT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String SHOW_BACKBUTTON = "show_back_button";
    public static final String TITLE_USE_WEB = "title_use_web";
    public static final String IS_NEW_MSG = "is_new_msg";
    public static final String IS_FRESH = "isfresh";
    public static final String IS_SHOW_TITLE_BAR = "is_show_title_bar";
    // 是否过滤掉夜间模式显示
    public static final String IS_IGNORE_NIGHT = "isIgnoreNight";
    public static final String SUB_CONTENT = "sub_content";
    public static final String IS_FROM_STREET = "is_from_street";
    public static final String OBJECT = "object"; // 对象
    /**
     * Application context set in initUI; apkDownload still uses it for the download and the toast
     * just before finishing the activity.
     */
    protected Context mContext;
    /**
     * Optional share overrides from the bundle. When a value is null or empty, onClick falls back
     * to the visible title, a fixed message, mUrl or an empty image URL.
     */
    private String mShareImageUrl;
    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;

    public String mTitle;
    public String mUrl;
    private MeetyouWebViewChromeClient meetyouWebChromeClient;
    private MeetyouWebViewClient meetyouWebviewClient;
    private RelativeLayout rl_custom_title_bar;
    private TextView tvRight;
    private TextView tvTitle;
    private TextView tvClose;
    private ImageView web_iv_left;
    private ProgressBar pbLoadProgress;
    private CustomWebView mWebView;
    private PullToRefreshLinearlayoutView pull_scrollview;
    private LoadingView loadingView;
    /**
     * Set in getIntentData: true when the URL contains "#top", otherwise the BACK_FINISH extra.
     * When true, back finishes the activity without asking the page.
     */
    private boolean bBackFinish = false;
    /**
     * True when the URL contains "cid=7", or after bus event type 3. Back then steps two history
     * entries without asking the page.
     */
    private boolean bBackTwice = false;
    private boolean showLeftButton;
    private boolean isUseWebTitle;
    private boolean isIgnoreNight; // 是否过滤夜间模式
    /**
     * Pull-to-refresh stays on only when this is true and the URL lacks "dontrefresh=1".
     */
    private boolean isFresh;
    /**
     * Defaults to true; only the arguments or extras path can turn it off, so a URI launch always
     * shows the custom title bar.
     */
    private boolean isShowTitleBar = true;
    //是否显示分享
    private boolean bShowShare;
    private String app_statics;

    /**
     * Passed unchanged into the share data in onClick.
     */
    private Object mObject;// 跳转对象

    public void setObject(Object obj) {
        mObject = obj;
    }


    /**
     * Raw BACK_FINISH extra; bBackFinish copies it unless the URL contains "#top".
     */
    private boolean mBackFinish;

    @Override
    protected int getLayout() {
        return R.layout.layout_webview_fragment;
    }

    /**
     * Order matters: getIntentData fills mUrl and the flags that initUI reads, and initLogic needs
     * the mWebView that initUI creates. A null mUrl becomes "" so the contains() calls in initUI
     * do not throw while the activity is asked to finish.
     */
    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        getIntentData();
        if (mUrl == null) { // 没有网址可显示
            mUrl = "";
            getActivity().finish();
        }
        initUI(view);
        initLogic();
    }

    protected void initTitleColor() {
        titleBarCommon.setBackgroundColor(getResources().getColor(R.color.green_a));
        titleBarCommon.getTitle().setTextColor(getResources().getColor(R.color.white_a));
        titleBarCommon.setLeftButtonRes(R.drawable.apk_all_topback);
        titleBarCommon.getLeftTextView().setTextColor(getResources().getColor(R.color.white_a));
        titleBarCommon.getRightTextView().setTextColor(
                getResources().getColor(R.color.white_a));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The overlay is attached to the WindowManager rather than to the fragment view, so it is
        // removed here. A non-null parent means it is still attached.
        if (tvMengban != null && tvMengban.getParent() != null) {
            windowManager.removeView(tvMengban);
        }
    }

    /**
     * EventBus calls this on the main thread, matching it by method name and WebViewEvent
     * parameter, and the WebView calls below need that thread.
     */
    public void onEventMainThread(WebViewEvent event) {
        switch (event.type) {
            case 3:
                bBackTwice = true;
                break;
            // initLogic loads the start URL mUrl again with fresh parameters, whereas type 12
            // reloads whatever page is showing.
            case 4:
                /* 通知WebView重新加载Url */
                initLogic();
                break;
            case 14:
                /* 调用Javascript */
                if (!(StringUtils.isNull(event.jsName))) {
                    LogUtils.d(TAG, "--->" + "WebViewEvent.WEBVIEW_JS event.jsName:"+event.jsName+"-->event.info:"+event.info);
                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(mWebView,event.jsName,event.info);
                }
                break;
            case 8:
                getActivity().finish();
                break;
            case 12:
                mWebView.reload();
                break;
            case 15:
                // A stored login URL is parsed once and then cleared, so a repeated event does
                // nothing.
                if (!StringUtils.isNull(webViewParser.getLoginUrl())) {
                    webViewParser.parseUri(webViewParser.getLoginUrl());
                    webViewParser.setLoginUrl("");
                }
                /* 返回登录页面，解析登录URL */
                break;
            default:
                break;
        }
    }

    private WebViewJs webViewJs;
    protected WebViewParser webViewParser;
    private WindowManager windowManager;
    private View tvMengban;

    @SuppressLint("JavascriptInterface")
    protected void initUI(View view) {
        mContext = getActivity().getApplicationContext();

        rl_custom_title_bar = (RelativeLayout) view
                .findViewById(R.id.rl_custom_title_bar);
        // Visibility of the custom bar comes from IS_SHOW_TITLE_BAR, which getIntentData reads
        // before this runs.
        rl_custom_title_bar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
        titleBarCommon.setCustomTitleBar(-1);

        web_iv_left = (ImageView) view.findViewById(R.id.web_iv_left);
        // SHOW_BACKBUTTON defaults to true, so the back icon shows unless the extra turns it off.
        if (!showLeftButton) {
            web_iv_left.setVisibility(View.GONE);
        } else {
            web_iv_left.setVisibility(View.VISIBLE);
        }

        tvTitle = (TextView) view.findViewById(R.id.web_tv_title);
        tvClose = (TextView) view.findViewById(R.id.web_tv_close);
        tvClose.setVisibility(View.GONE);
        tvRight = (TextView) view.findViewById(R.id.web_tv_right);
        tvRight.setText("分享");
        // The share label shows only when getIntentData found "imy_share=1" in the URL or a share
        // URL.
        tvRight.setVisibility(bShowShare ? View.VISIBLE : View.GONE);

        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        pull_scrollview = (PullToRefreshLinearlayoutView) view
                .findViewById(R.id.pull_scrollview);
        pbLoadProgress = (ProgressBar) view.findViewById(R.id.pbLoadProgress);
        //先设置10%
        pbLoadProgress.setProgress(10);

        // Either condition alone disables pull-to-refresh; for example "?dontrefresh=1" turns it
        // off even when IS_FRESH is true.
        if (mUrl.contains("dontrefresh=1") || !isFresh) { // 是否刷新

            pull_scrollview.setPullToRefreshEnabled(false);
        }

        // The WebView is the refreshable child of the pull container, so pulling reloads this same
        // view.
        mWebView = pull_scrollview.getRefreshableView();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Media may start without a user tap. The test "> JELLY_BEAN" means API 17 and up, where
        // this setter exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }
        // 支持本地文件
        webSettings.setAllowFileAccess(true);
        // Pages may read local files, but file-URL pages cannot read other file URLs or reach
        // other origins. Both setters exist from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        mWebView.setScrollBarStyle(CustomWebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        // The bridge is created before the clients; handleClickBack reads its back count, finish
        // flag and URL after the 250 ms delay.
        webViewJs = new WebViewJs(getActivity(), mWebView);
        // Below 4.2 a page could reach every public method of the bridge by reflection; from 4.2 on only @JavascriptInterface ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(webViewJs, WebViewFragment.JS_NAME);
        }

        // The parser is shared with the web client, with event type 15 and with the back handling
        // that parses a URL left by the page.
        webViewParser = new WebViewParser(getActivity(), mWebView,
                pull_scrollview, rl_custom_title_bar);

        // handleClickBack reads isError from this client, and a refresh resets that flag. The
        // chrome client receives the web client, the title view and the progress bar.
        meetyouWebviewClient = new MeetyouWebViewClient(getActivity(),
                mWebView, loadingView, pull_scrollview, tvTitle, webViewParser,
                isUseWebTitle);
        meetyouWebviewClient.setBShowShare(bShowShare);
        meetyouWebviewClient.setRightTv(tvRight);
        mWebView.setWebViewClient(meetyouWebviewClient);
        meetyouWebChromeClient = new MeetyouWebViewChromeClient(getActivity(),
                meetyouWebviewClient, mWebView, loadingView, pull_scrollview,
                pbLoadProgress, isUseWebTitle, tvTitle);
        mWebView.setWebChromeClient(meetyouWebChromeClient);

        // Runs after the clients exist, because fillUI wires tvTitle and tvRight that the clients
        // also hold.
        fillUI();
        setListener();
    }



    private void fillUI() {
        // When the page supplies the title, the view starts blank and the clients, which received
        // tvTitle and the flag, fill it in.
        tvTitle.setText(isUseWebTitle ? "" : mTitle);

        handleShowNightMengban();
        tvRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the share label is handled here; other views get their own listeners in
        // setListener.
        if (v.getId() == R.id.web_tv_right) {

            //一淘分享：
            boolean isTmallOrTaobaoUrl = !StringUtils.isNull(mWebView.getUrl()) && StringUtils.isTmallOrTaobaoUrl(mWebView.getUrl());

            if(isTmallOrTaobaoUrl && bShowShare){
                mWebView.loadUrl("javascript:PsEcoTaeshare()");
            }else{
                // Each field falls back when its override is empty. The title comes from the
                // visible title, the content from a fixed message, the URL from the start URL mUrl
                // and the image becomes "". The page now showing is passed separately as
                // currentWebViewUrl.
                WebViewDO webViewDO = new WebViewDO();
                webViewDO.setTitle(StringUtils.isNull(mShareTitle) ? tvTitle.getText().toString() : mShareTitle);
                //内容和副标题
                webViewDO.setContent(StringUtils.isNull(mShareContent) ? "好朋友，约美柚，快来看看我为你准备的惊喜吧~" : mShareContent);

                webViewDO.setUrl(StringUtils.isNull(mShareUrl) ? mUrl : mShareUrl);
                webViewDO.setImage_url(StringUtils.isNull(mShareImageUrl) ? "" : mShareImageUrl);
                webViewDO.setObject(mObject);
                webViewDO.setCurrentWebViewUrl(mWebView.getUrl());
                WebViewController.getInstance().getWebViewListener().handleClickShare(getActivity(), webViewDO);
            }

        }
    }



    private void setListener() {
        pull_scrollview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (mWebView != null) {
                            // The error flag is cleared before reloading, because while it is set
                            // handleClickBack finishes the activity instead of navigating.
                            meetyouWebviewClient.setIsError(false);
                            mWebView.reload();
                            // When app_statics is set, each refresh sends it to a method found by
                            // class name at run time. Any lookup or invocation failure is caught
                            // here, and the reload has already started.
                            if (!StringToolUtils.isNull(app_statics)) {
                                try {
                                    Class clazz = Class.forName("com.meetyou.ecoweb.controller.EcoController");
                                    Method method = clazz.getMethod("postTodaySalePageClick", String.class);
                                    Object obj = clazz.newInstance();
                                    method.invoke(obj, app_statics);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                } catch (NoSuchMethodException e) {
                                    // 方法不存在时忽略
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                } catch (java.lang.InstantiationException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                });
        web_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickBack();
            }
        });
        loadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the loading view retries the start URL with fresh parameters.
                initLogic();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close label becomes visible only after a back press that happens while the
                // WebView has history.
                getActivity().finish();
            }
        });
    }

    private void initLogic() {
        try {
            if (mUrl.startsWith("http") && mUrl.contains(".apk")) {
                handleWifiDownload();
            } else {
                String strParams = WebViewController.getInstance()
                        .getWebUrlParams(mContext, mUrl);
                String strUrl = mUrl + strParams;
                LogUtils.d(TAG, "访问URL:" + strUrl);
                // Extra headers from WebViewController are sent only above API 8; older devices
                // load without them.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    mWebView.loadUrl(strUrl,
                            WebViewController.getInstance().getWebViewHeader());
                } else {
                    mWebView.loadUrl(strUrl);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * On Wi-Fi the download starts at once; otherwise the user must confirm it first.
     */
    public void handleWifiDownload() {

        if (NetWorkStatusUtil.isWifi(mContext)) {
            apkDownload();
        } else {
            showIsDownloadDialog();
        }

    }

    /**
     * Starts a download into the cache directory, with notification progress and no progress
     * broadcasts. It then shows a toast, destroys the WebView and finishes, so the page is never
     * displayed.
     */
    public void apkDownload() {
        DownloadConfig downloadConfig = new DownloadConfig();
        downloadConfig.notify_title = "正在下载";
        downloadConfig.isShowNotificationProgress = true;
        downloadConfig.isBroadcastProgress = false;
        downloadConfig.dirPath = CacheDisc.getCacheFile(mContext
                .getApplicationContext());
        downloadConfig.url = mUrl;
        DownloadManager.getInstance().start(mContext.getApplicationContext(),
                downloadConfig);
        ToastUtils.showToast(mContext, mContext.getResources().getString(
                R.string.meetyou_download_hint));
        if (mWebView != null) {
            mWebView.destroy();
        }
        getActivity().finish();

    }

    /**
     * Both buttons end the activity: OK downloads and then finishes, while Cancel destroys the
     * WebView and finishes.
     */
    private void showIsDownloadDialog() {
        XiuAlertDialog dialog = new XiuAlertDialog(getActivity(), getResources().getString(
                R.string.meetyou_wifi_download_title), getResources()
                .getString(R.string.meetyou_wifi_download_hint));
        dialog.setContentPadding(40, 0, 20, 20);
        dialog.setContentGravity(Gravity.LEFT);
        dialog.setButtonOkText(R.string.confirm);
        dialog.setButtonCancelText(R.string.cancel);
        dialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {

            @Override
            public void onOk() {
                apkDownload();
            }

            @Override
            public void onCancel() {
                if (mWebView != null) {
                    mWebView.destroy();
                }
                getActivity().finish();
            }
        });
        dialog.show();
    }

    /**
     * Reads from one of two sources. An Intent built from a URI gives only the URL and title,
     * through UIInterpreterParam, and leaves bundle null. A plain Intent uses its own extras as
     * the bundle when it has a URL extra, and the fragment arguments otherwise. A URL that looks
     * like an e-mail address finishes the activity and returns before any flag is set. Any
     * exception, such as missing arguments, is caught and leaves the fields at their defaults.
     */
    protected void getIntentData() {
        try {
            Bundle bundle = null;
            // Obtained here, before initUI, because handleShowNightMengban and onDestroy both use
            // it.
            windowManager = (WindowManager) getActivity()
                    .getSystemService(Context.WINDOW_SERVICE);
            Intent intent = getActivity().getIntent();

            if (UIInterpreterParam.isFromUri(intent)) {
                String url = UIInterpreterParam.getValue(
                        UIInterpreterParam.UIParam.URL, getActivity().getIntent());
                if (!(StringUtils.isNull(url))) {
                    mUrl = url;
                    if (StringUtils.isEmail(mUrl)) {
                        getActivity().finish();
                        return;
                    }

                }
                String urlTitle = UIInterpreterParam.getValue(
                        UIInterpreterParam.UIParam.URL_TITLE, getActivity().getIntent());
                if (!(StringUtils.isNull(urlTitle))) {
                    mTitle = urlTitle;
                }
            } else {
                mUrl = intent.getStringExtra(URL);
                if (!(StringUtils.isNull(mUrl))) {
                    if (StringUtils.isEmail(mUrl)) {
                        getActivity().finish();
                        return;
                    }
                    bundle = intent.getExtras();
                } else {
                    // With no URL extra, the URL and flags come from the fragment arguments
                    // instead.
                    bundle = getArguments();
                    mUrl = bundle.getString("url");
                    if (!StringUtils.isNull(mUrl) && StringUtils.isEmail(mUrl)) {
                        getActivity().finish();
                        return;
                    }
                }
                mTitle = bundle.getString(TITLE);
                isUseWebTitle = bundle.getBoolean(TITLE_USE_WEB, false);
                isIgnoreNight = bundle.getBoolean(IS_IGNORE_NIGHT, false);
                isFresh = bundle.getBoolean(WebViewFragment.IS_FRESH, false);
                isShowTitleBar = bundle.getBoolean(IS_SHOW_TITLE_BAR, true);
            }
            // These two always come from the Intent, even when the other values come from the
            // arguments.
            showLeftButton = intent.getBooleanExtra(SHOW_BACKBUTTON, true);

            mBackFinish = intent.getBooleanExtra(BACK_FINISH, false);

            // 从Uri进入时没有bundle
            if (bundle != null) {
                mShareImageUrl = bundle.getString(SHARE_IMAGE_URL);
                mShareTitle = bundle.getString(SHARE_TITLE);
                mShareContent = bundle.getString(SHARE_CONTENT);
                mShareUrl = bundle.getString(SHARE_URL);

                app_statics = bundle.getString("AppStatics");
            }

            if (mUrl.contains("#top")) {
                bBackFinish = true;
            } else {
                bBackFinish = mBackFinish;
            }
            if (mUrl.contains("cid=7")) {
                bBackTwice = true;
            } else {
                bBackTwice = false;
            }


            if(mUrl.contains("imy_share=1")||!StringUtils.isNull(mShareUrl)){
                bShowShare = true;
            }else{
                bShowShare = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * In night mode, adds a full-screen, translucent overlay window that cannot be focused or
     * touched, so input still reaches the page. It is placed at the bottom, 10 px up. With
     * isIgnoreNight the overlay is still added, but with the light background. Outside night mode
     * an existing overlay is removed.
     */
    private void handleShowNightMengban() {
        try {
            if (WebViewController.getInstance().getIsNightMode(mContext)) {
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.TYPE_APPLICATION,
                        LayoutParams.FLAG_NOT_FOCUSABLE
                                | LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSLUCENT);
                lp.gravity = Gravity.BOTTOM;
                lp.y = 10;
                // Inflated once and reused on later calls.
                if (tvMengban == null) {
                    tvMengban = LayoutInflater.from(mContext).inflate(
                            R.layout.layout_webview_mengban, null);
                    if (isIgnoreNight) {
                        tvMengban.setBackgroundColor(getResources().getColor(
                                R.color.light_web_mengban));
                    }
                }
                windowManager.addView(tvMengban, lp);
            } else {
                if (tvMengban != null) {
                    windowManager.removeView(tvMengban);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleClickBack() {
        // After a failed load, back closes the screen instead of using history.
        if (meetyouWebviewClient.isError) {
            getActivity().finish();
        } else {
            try {
                try {
                    String currentUrl = mWebView.getUrl();
                    // While history exists, back reveals the close label. If the URL-decoded
                    // current page has "/login." or "/welcome." in its path on one of three fixed
                    // host suffixes, loadTopStackUrl runs and the normal back steps are skipped.
                    if (mWebView.canGoBack()) {
                        tvClose.setVisibility(View.VISIBLE);
                        Uri uri = Uri.parse(URLDecoder.decode(currentUrl,
                                "utf-8"));
                        String host = uri.getHost();
                        String scheme = uri.getScheme();
                        String path = uri.getPath();
                        String query = uri.getQuery();
                        if ((path.contains("/login.") || path
                                .contains("/welcome."))
                                && (host.contains(".taobao.com")
                                || host.contains(".tmall.com") || host
                                .contains(".alipay.com"))) {
                            mWebView.loadTopStackUrl();
                            return;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("handleClickBack() URLDecoder error");
                }

                LogUtils.d(TAG, "---->bBackFinish:"+bBackFinish+"--->bBackTwice:"+
                        bBackTwice+"--->mWebView.canGoBack:"+mWebView.canGoBack()+ "--->mBackCount:" + webViewJs.getBackCount());
                if (bBackFinish) {
                    getActivity().finish();
                } else if (bBackTwice) { // 连续后退两次
                    if (mWebView.canGoBack())
                        mWebView.goBack();
                    if (mWebView.canGoBack())
                        mWebView.goBack();
                } else {
                    // By default the page is asked, through androidGetInfo, to report through the
                    // bridge. Its answer is read 250 ms later, so a reply that arrives after that
                    // is not used by this press.
                    mWebView.loadUrl("javascript:androidGetInfo()");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checks run in order: the page's finish flag; a back count of 0,
                            // which is consumed and reset to -1; a pending URL, which is parsed
                            // and cleared; bBackFinish; and finally stepping back. A negative
                            // count gives one step, while a count of n above 0 gives n steps. For
                            // example, count 2 gives two goBack calls and then a reset to -1.
                            if (webViewJs != null && webViewJs.isFinishActivity()) {
                                getActivity().finish();
                            } else if (webViewJs != null && webViewJs.getBackCount() == 0) {
                                LogUtils.d(TAG, " no need to do anything becausej of backcount=0");
                                webViewJs.setBackCount(-1);
                            } else if (webViewJs != null && !StringUtils.isNull(webViewJs.getUrl())) {
                                webViewParser.parseUri(webViewJs.getUrl());
                                webViewJs.setUrl("");
                            } else if (bBackFinish) {
                                getActivity().finish();
                            } else {
                                if (webViewJs.getBackCount() <= 0)
                                    goBack();
                                else {
                                    for (int i = 0; i < webViewJs.getBackCount(); i++) {
                                        goBack();
                                    }
                                    webViewJs.setBackCount(-1);
                                }
                                handleShowToolTitle();
                            }
                        }
                    }, 250);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Takes one history step, or finishes the activity when no history is left. getActivity is
     * checked because the delayed back callback can run after the fragment has detached.
     */
    private void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();

        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void handleShowToolTitle() {

    }

    public void hideTitleBar() {
        // Null checks let this run before initUI has created the custom bar.
        if (titleBarCommon != null) {
            titleBarCommon.setVisibility(View.GONE);
        }
        if (rl_custom_title_bar != null) {
            rl_custom_title_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Must only be called after initUI has set mWebView.
     */
    public boolean canPressBack() {
        return mWebView.canGoBack();
    }

}
