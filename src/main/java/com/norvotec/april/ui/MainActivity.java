package com.norvotec.april.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.AprilApplication;
import com.norvotec.april.R;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.event.MsgCountEvent;
import com.norvotec.april.common.event.UserStatusEvent;
import com.norvotec.april.common.uri.UriCenterHelper;
import com.norvotec.april.dispatch.RedPointHelperDispatch;
import com.norvotec.april.im.dbmodel.CustomNotificationReadNumMode;
import com.norvotec.april.im.eventbus.BoardUnReadEventBus;
import com.norvotec.april.im.eventbus.TeamDeatilDataEventBus;
import com.norvotec.april.im.observer.CustomNotificationObserver;
import com.norvotec.april.im.observer.ImSystemMessageObserver;
import com.norvotec.april.im.ui.board.BoardFragment;
import com.norvotec.april.im.ui.chat.mode.ChatTeamDetailMode;
import com.norvotec.april.im.ui.infants.InfantsFragment;
import com.norvotec.april.im.ui.session.SessionListFrament;
import com.norvotec.april.inform.NotificationUtil;
import com.norvotec.april.uri.MyWebViewInterpreter;
import com.norvotec.april.user.ui.mine.MineFragment;
import com.oblatia.framework.biz.ui.webview.WebViewController;
import com.oblatia.framework.biz.ui.webview.WebViewDO;
import com.oblatia.framework.biz.ui.webview.WebViewListener;
import com.oblatia.framework.biz.ui.webview.WebViewUriInterpreter;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.tabhost.TabClickListener;
import com.oblatia.framework.ui.widgets.tabhost.TabHostWrapper;
import com.oblatia.framework.ui.widgets.tabhost.TabType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Main screen with four tabs. It turns IM system and custom notifications into local notifications
 * and keeps tab badges in step with event-bus messages.
 */
public class MainActivity extends AprilActivity {

    public static final String TAB_KEY = "tab_key";
    public static final String URL = "url";

    TabHostWrapper tabHostWrapper;
    /**
     * Only messages with this what value set the infants and mine red points to 1.
     */
    private int msg_key = 109;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == msg_key) {
                RedPointHelper.getInstance().setInfantsRedPoint(1);
                RedPointHelper.getInstance().setMineRedPoint(1);
            }
        }
    };
    private boolean isBackClicked;
    private String tabKey;
    private String url;
    @Inject
    RedPointHelperDispatch redPointHelperDispatch;

    @Inject
    MainController mainController;
    /**
     * Observers are registered in initLogic and removed in onDestroy. The same instances must be
     * passed both times for removal to work.
     */
    private ImSystemMessageObserver imSystemMessageObserver = new ImSystemMessageObserver() {

        @Override
        public void onEvent(SystemMessage systemMessage) {
            super.onEvent(systemMessage);
            mainController.sendImSystemMessageNotification(MainActivity.this, systemMessage);
        }
    };

    private CustomNotificationObserver customNotificationObserver = new CustomNotificationObserver() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            super.onEvent(customNotification);
            mainController.sendCustomNotification(MainActivity.this, customNotification);
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        overridePendingTransition(R.anim.activity_animation_new_in, R.anim.activity_animation_old_out);
        super.onNewIntent(intent);
        // A new intent without a tab extra leaves tabKey at its previous value. An empty value
        // then falls back to "/chat".
        getIntentData(intent);
        setCurrentTabByTag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebViewController();
        getIntentData(getIntent());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_main;
    }

    @Override
    protected void initView() {
        // initTab runs here, before initLogic's red point events and getIntentData, which use
        // tabHostWrapper.
        initTab();
    }

    @Override
    protected void initLogic() {
        initCheckVersion();
        jumpFromUrl();
        // Paired with registerObservers(false) in onDestroy.
        registerObservers(true);
        mainController.resumeCustomNotificationReadNum();
        //初始化红点帮助类
        redPointHelperDispatch.init();

        //发起查询
        mainController.checkAndShowRedPoint();
        mainController.requeryClassDetail();


    }

    @Override
    protected void setListener() {
    }

    /**
     * Index i here is the fragment for the TabType with index i: chat, board, infants, mine.
     */
    protected Class[] generateFragment() {
        return new Class[]{SessionListFrament.class, BoardFragment.class, InfantsFragment.class, MineFragment.class};
    }

    /**
     * 需要与 fragment顺序一致
     *
     * @return
     */
    protected TabType[] generateTabItem() {
        // These tag strings, including "/borads", are the keys used by MsgCountEvent, setRedPoint
        // and the tab switches. They must stay identical everywhere.
        return new TabType[]{
                new TabType("/chat", 0, R.string.tab_chat, R.drawable.tab_item_chat, R.drawable.main_tab_widget_text_color),
                new TabType("/borads", 1, R.string.tab_board, R.drawable.tab_item_board, R.drawable.main_tab_widget_text_color),
                new TabType("/infants", 2, R.string.tab_infants, R.drawable.tab_item_infants, R.drawable.main_tab_widget_text_color),
                new TabType("/mine", 3, R.string.tab_mine, R.drawable.tab_item_mine, R.drawable.main_tab_widget_text_color)};
    }

    /**
     * 处理从url进入的时候，目前只记录日志
     */
    private void jumpFromUrl() {
        LogUtils.d("LinganActivity", "MAIN URL：" + url);
        if (url == null || StringUtils.isEmpty(url)) {
            return;
        }
    }


    /**
     * 初始化web容器
     */
    private void initWebViewController() {
        WebViewController.getInstance().init(null, new WebViewListener() {
            @Override
            public boolean handleShare(Activity activity, WebViewDO webViewDO) {
                return false;
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode,
                                         int resultCode, Intent data) {
            }


            @Override
            public void handleClickShare(Activity activity, WebViewDO webViewDO) {

            }

            @Override
            public WebViewUriInterpreter getWebUriInterpreter(Context context, CustomWebView mWebView, PullToRefreshBase<CustomWebView> pullRefreshView, RelativeLayout layout_title_bar) {
                return new MyWebViewInterpreter(context, mWebView, pullRefreshView, layout_title_bar);
            }
        });
    }


    /**
     * The TAB_KEY extra is read first, and a tab in the URI parameters overrides it. Missing keys
     * keep their previous values.
     */
    public void getIntentData(Intent intent) {
        if (intent.hasExtra(TAB_KEY)) {
            tabKey = intent.getExtras().getString(TAB_KEY);
        }
        if (intent.hasExtra(URL)) {
            url = intent.getExtras().getString(URL);
        }
        if (UriCenterHelper.getInstance().isFromUri(intent)) {
            // tabhost 跳转到那个页面
            JSONObject object = UriCenterHelper.getInstance().getUriParamsByIntent(intent);
            if (object != null) {
                String showTab = object.optString(TAB_KEY);
                if (!StringUtils.isNull(showTab)) {
                    tabKey = showTab;
                }
            }
        }
        // Unknown tags, for example from a URI, are ignored instead of passed to the tab host.
        if (!StringUtils.isNull(tabKey) && tabHostWrapper.containTab(tabKey)) {
            tabHostWrapper.setCurrentTabByTag(tabKey);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (getIntent() != null) {
            // Writes tabKey back into the launch intent so a recreated activity reopens the same
            // tab. tabKey changes only through intents and setCurrentTabByTag, not through tab
            // clicks or switchTab.
            getIntent().putExtra(MainActivity.TAB_KEY, tabKey);
        }
    }

    @Override
    protected void initTitleBar() {
        titleBarCommon.setVisibility(View.GONE);

    }


    /**
     * 底部Tab初始化
     */
    private void initTab() {
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHostWrapper = new TabHostWrapper(this, tabHost, getSupportFragmentManager());
        TabType[] myTabType = generateTabItem();
        tabHostWrapper.init(myTabType, generateFragment());
        // During onCreate tabKey is still null here, so "/chat" is selected first. getIntentData
        // may switch tabs afterwards.
        setCurrentTabByTag();
        tabHostWrapper.setTabClickListener(new TabClickListener() {
            @Override
            public void tabChange(String fromTab, String toTab) {
                if (StringUtils.equals(fromTab, toTab)){
                    if (toTab.equals("/chat")){
                    }else if (toTab.equals("/borads")){
                    }else if (toTab.equals("/infants")){

                    }else if (toTab.equals("/mine")){

                    }
                }else {
                    if (toTab.equals("/chat")){
                    }else if (toTab.equals("/borads")){
                    }else if (toTab.equals("/infants")){

                    }else if (toTab.equals("/mine")){
                    }
                }
            }

            @Override
            public void tabChangeBefore(String fromTab, String toTab) {
                if (StringUtils.isNull(toTab)) {
                    return;
                }
            }
        });
    }

    public void setCurrentTabByTag() {
        // Null or empty falls back to the chat tab.
        if (StringUtils.isEmpty(tabKey)){
            tabKey = "/chat";
        }
        tabHostWrapper.setCurrentTabByTag(tabKey);
    }

    public void switchTab(String name) {
        tabHostWrapper.setCurrentTabByTag(name);
    }

    /**
     * app 版本检查
     */
    private void initCheckVersion() {
        mainController.checkNewVersion();
    }

    /**
     * 显示退出应用提示
     */
    private void showExitToast() {
        // A second back press within 1200 ms of the first closes the screen. Otherwise a toast is
        // shown and the flag is cleared after the delay.
        if (isBackClicked) {
            this.finish();
        } else {
            ToastUtils.showToast(AprilApplication.getContext(), getResources().getString(R.string.exit_app_toast));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBackClicked = false;
                }
            }, 1200);
        }
        // Set after both branches, so the delayed reset always follows a first press.
        isBackClicked = true;
    }

    @Override
    public void onBackPressed() {
        showExitToast();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Notifications posted with ids 1 and 2 are cleared whenever this screen comes to the
        // front.
        NotificationUtil.cleanNotification(this, 1);
        NotificationUtil.cleanNotification(this, 2);
    }

    /**
     * onEventMainThread methods are event-bus subscribers delivered on the main thread.
     */
    public void onEventMainThread(UserStatusEvent.LogoutEvent event) {
        finish();
    }

    public void onEventMainThread(MsgCountEvent event) {
        switch (event.type) {
            case "/chat":

                String tabStr = tabHostWrapper.getCurrentTabTag();
                // On the chat tab a positive count shows a numbered bubble. Zero or negative
                // passes -1 instead.
                if (tabStr.equals("/chat")) {
                    //大于0
                    if (event.unread > 0) {
                        // The count is cast to int, so values above Integer.MAX_VALUE wrap.
                        tabHostWrapper.setBubbleUnread("/chat", (int) event.unread);
                    } else {
                        //相等0  小于0
                        tabHostWrapper.setBubbleWithoutUnread("/chat", -1);
                    }
                    return;
                }

                // When another tab is showing, the chat tab gets a bubble without a number.
                tabHostWrapper.setBubbleWithoutUnread("/chat", (int) event.unread);
                break;
            case "/borads":
                //公告设置 有无红点
                tabHostWrapper.setBubbleUnread(event.type, (int) event.unread);
                break;
            case "/infants":
                tabHostWrapper.setBubbleWithoutUnread("/infants", (int) event.unread);
                break;
            case "/mine":
                tabHostWrapper.setBubbleWithoutUnread("/mine", (int) event.unread);
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }


    /**
     * 自定义群通知跟新未读消息
     * @param eventBus
     */
    public void onEventMainThread(BoardUnReadEventBus eventBus) {
        CustomNotificationReadNumMode customNotificationReadNumMode = eventBus.customNotificationReadNumMode;
        if (customNotificationReadNumMode != null) {
            // Only type 1 updates the board red point, and other types are ignored. A null mode
            // resets it with -1.
            if (customNotificationReadNumMode.getType() == 1){
                RedPointHelper.getInstance().setRedPoint("/borads",customNotificationReadNumMode.getUnReadCount());
            }
        } else {
            RedPointHelper.getInstance().setRedPoint("/borads",-1);
        }
    }

    /**
     * 更新数据
     * @param teamDeatilDataEventBus
     */
    public void onEventMainThread(TeamDeatilDataEventBus teamDeatilDataEventBus) {
        // Only successful loads that did not come from the team detail screen are handled, and
        // only mode 1 is parsed.
        if(teamDeatilDataEventBus.isSuccess && !teamDeatilDataEventBus.isFromTeamDetail) {
            ChatTeamDetailMode teamMode = teamDeatilDataEventBus.chatTeamDetailMode;
            if (teamMode.getMode() == 1) {
                mainController.parseClassTeamMode(teamMode);
            }
        }
    }

    /**
     * true adds the observers and false removes them.
     */
    private void registerObservers(boolean register) {
        //注册网易云信Notification的观察者 ----> 系统通知
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(imSystemMessageObserver, register);
        //注册网易云信自定义通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

}
