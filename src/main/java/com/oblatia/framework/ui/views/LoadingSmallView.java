/*
 * A FrameLayout that holds one small ProgressBar centered in whatever size the layout gives it.
 * hide sets the whole container gone; making it visible again is done through setVisibility.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 小号加载圈。
 */
public class LoadingSmallView extends FrameLayout {

    public LoadingSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // progressBarStyleSmall is passed as the default style attribute, so the bar uses the
        // theme's small spinner.
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
