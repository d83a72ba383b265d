/*
 * A full-page vertical overlay with a white background, a spinner and a gray message, whose look
 * is set by a status code. setStatus stores the code, hides the whole view for STATUS_HIDDEN,
 * shows the spinner only while loading, and picks a default message. setContent applies a status
 * and then replaces that message. getStatus returns the last code, so callers can tell, for
 * example, a failed page from a hidden one.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 整页加载状态：0 隐藏，111101 加载中，30300001 无网络，20200001 加载失败（点击重试由调用方处理）。
 */
public class LoadingView extends LinearLayout {

    public static final int STATUS_HIDDEN = 0, STATUS_LOADING = 111101, STATUS_NONETWORK = 30300001, STATUS_FAIL = 20200001;
    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * This is the last code passed to setStatus. It is not validated, so any int can come back
     * from getStatus.
     */
    private int status;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFFFFF);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
        setStatus(STATUS_HIDDEN);
    }

    public void setStatus(int status) {
        this.status = status;
        setVisibility(status == STATUS_HIDDEN ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        // Hidden keeps the previous text. Any code other than the listed ones, for example 5,
        // shows the generic failure text with the view visible and the spinner gone.
        if (status == STATUS_LOADING) {
            textView.setText("正在加载...");
        } else if (status == STATUS_NONETWORK) {
            textView.setText("网络不见了，请检查网络后点击重试");
        } else if (status != STATUS_HIDDEN) {
            textView.setText("加载失败，请点击重试");
        }
    }

    public void setContent(int status, String content) {
        setStatus(status);
        // Runs after setStatus, so the caller's text overrides the default that setStatus just
        // set.
        textView.setText(content);
    }

    public int getStatus() {
        return status;
    }

    public void hide() {
        setStatus(STATUS_HIDDEN);
    }
}
