/*
 * A ListView that appends a ListViewFooter and fires OnFooterLoadListViewListener.onLoadMore when
 * the user scrolls near the end or taps the footer. The view registers itself as its own scroll
 * listener and forwards every scroll event to an optional external listener. isLoadingMore blocks
 * repeat requests until the caller ends a load with stopLoadMore. An optional mode limits
 * automatic loading to times when the WiFi radio is on.
 */
package com.norvotec.april.im.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自定义listView, 支持加载
 */
public class FooterLoadListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * This flag ensures the footer is added only once, even when setAdapter is called again.
     */
    private boolean isFooterAdded = false;
    /**
     * While true, further load requests are ignored; stopLoadMore or setLoadEnable(true) clears
     * it.
     */
    private boolean isLoadingMore;
    private boolean enableLoadMore;
    private boolean openWifiLoad = false;
    private ListViewFooter footerView;
    private AbsListView.OnScrollListener sListener;
    private OnFooterLoadListViewListener listener;
    private Context context;

    public FooterLoadListView(Context context) {
        this(context, null);
    }

    public FooterLoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FooterLoadListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 加载更多回调
     */
    public interface OnFooterLoadListViewListener {
        void onLoadMore();
    }

    private void init(Context context) {
        this.context = context;
        footerView = new ListViewFooter(context);
        setLoadEnable(true);
        // The view listens to its own scrolling. Outside code should use
        // setOnFooterLoadScrollListener to get these events forwarded.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added before super.setAdapter because older ListView versions require
        // footers to exist before an adapter is set.
        if (!isFooterAdded) {
            isFooterAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 开启或关闭加载更多功能
     */
    public void setLoadEnable(boolean enable) {
        enableLoadMore = enable;
        if (!enableLoadMore) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            // Enabling load-more clears any pending loading flag and makes the footer tappable
            // again.
            isLoadingMore = false;
            footerView.show();
            footerView.setState(ListViewFooter.STATE_NORMAL);

            // both scrolling to the end and "click" will invoke load more.
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 开启后仅在wifi打开时滑动自动加载更多, 其他网络下需点击"更多"按钮加载
     */
    public void openWifiLoadMore() {
        openWifiLoad = true;
    }

    /**
     * 显示脚部状态栏提示
     *
     * @param state 脚部状态, 见 ListViewFooter 的 STATE_ 常量
     */
    public void setFooterViewText(int state) {
        // The footer's click handler is removed, so it only shows the given state. enableLoadMore
        // is unchanged, so scrolling can still start a load.
        footerView.show();
        footerView.setState(state);
        footerView.setOnClickListener(null);
    }

    public void setOnFooterLoadListViewListener(OnFooterLoadListViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置额外的滚动监听器做自己的处理
     *
     * @param sListener 滚动事件会转发给该监听器
     */
    public void setOnFooterLoadScrollListener(AbsListView.OnScrollListener sListener) {
        this.sListener = sListener;
    }

    /**
     * 加载更多
     */
    private void startLoadMore() {
        // The state changes to loading before the callback runs, so a call made from inside
        // onLoadMore is ignored.
        if (!isLoadingMore) {
            isLoadingMore = true;
            footerView.setState(ListViewFooter.STATE_LOADING);
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    /**
     * 判断wifi网络开关是否打开
     */
    private boolean isWifiOpen() {
        boolean wifiopen = false;
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // This tests whether the WiFi radio is switched on, not whether a connection exists.
            // Any exception counts as off.
            if (wm != null && WifiManager.WIFI_STATE_ENABLED == wm.getWifiState()) {
                wifiopen = true;
            }
        } catch (Exception e) {
        }
        return wifiopen;
    }

    /**
     * load more complete.
     */
    public void stopLoadMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            footerView.setState(ListViewFooter.STATE_NORMAL);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (sListener != null) {
            sListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (sListener != null) {
            sListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Let s = first + visible + 1. A load starts only when s is between total − 2 and total.
        // For example, with 20 items it starts when first + visible is 17, 18 or 19. When every
        // item is visible, first + visible equals total, so s exceeds total and no load starts.
        if (firstVisibleItem + visibleItemCount + 1 <= totalItemCount) {
            // 接近最后几行时自动开始加载
            if (firstVisibleItem + visibleItemCount + 1 >= totalItemCount - 2) {
                // In WiFi-only mode the automatic load runs only while WiFi is on; tapping the
                // footer still works.
                if (!openWifiLoad || isWifiOpen()) {
                    if (enableLoadMore) {
                        startLoadMore();
                    }
                }
            }
        }
    }
}
