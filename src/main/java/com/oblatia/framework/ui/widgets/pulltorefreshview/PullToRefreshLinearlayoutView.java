/*
 * The pull-to-refresh container filled with a CustomWebView, which may be pulled only while the
 * page is scrolled to its top.
 */
package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新的网页容器。
 */
public class PullToRefreshLinearlayoutView extends PullToRefreshBase<CustomWebView> {

    public PullToRefreshLinearlayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CustomWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new CustomWebView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        // Any vertical scroll inside the page leaves pulling to the WebView's own scrolling.
        return mRefreshableView.getScrollY() == 0;
    }
}
