package com.oblatia.framework.ui.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局，使用应用主色。
 */
public class PullSwipeRefreshLayout extends SwipeRefreshLayout {

	public PullSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColorScheme(com.oblatia.framework.ui.R.color.green_a, com.oblatia.framework.ui.R.color.white_a,
				com.oblatia.framework.ui.R.color.green_a, com.oblatia.framework.ui.R.color.white_a);
	}
}
