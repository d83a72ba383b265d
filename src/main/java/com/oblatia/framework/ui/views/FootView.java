/*
 * A centered TextView used as a list footer, whose setStatus drives both its visibility and its
 * text from a single int. The constructor starts it at status 0, so the footer begins hidden.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 列表底部状态：0 隐藏，1 加载中，2 没有更多，其他为加载失败。
 */
public class FootView extends TextView {

    public FootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // This padding is in raw pixels, not dp.
        setPadding(0, 24, 0, 24);
        setStatus(0);
    }

    public void setStatus(int status) {
        setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        // Status 0 also sets the failure text, but the view is gone at that point.
        setText(status == 1 ? "正在加载..." : status == 2 ? "没有更多了" : "加载失败，点击重试");
    }
}
