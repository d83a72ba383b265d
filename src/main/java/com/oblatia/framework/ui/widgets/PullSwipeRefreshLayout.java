/*
 * A SwipeRefreshLayout subclass that adds only the two-argument constructor used by layout
 * inflation, so it behaves exactly like its parent.
 */
package com.oblatia.framework.ui.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局（布局文件中使用）。
 */
public class PullSwipeRefreshLayout extends SwipeRefreshLayout {

    public PullSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
