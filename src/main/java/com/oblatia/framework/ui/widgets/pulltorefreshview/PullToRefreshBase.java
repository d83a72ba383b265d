/*
 * A vertical layout that puts a prompt header above a content view supplied by a subclass and
 * turns a downward drag into a refresh request. The header is hidden by giving the layout a
 * negative top padding equal to its height. Dragging slides it in by moving that padding.
 * onInterceptTouchEvent takes over the gesture only when the subclass reports its content at the
 * top, and onTouchEvent then tracks the drag. Releasing far enough enters the refreshing state and
 * calls the listener. Touches are then ignored until onRefreshComplete is called.
 */
package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器：顶部提示条 + 可刷新的内容视图。内容在顶部时下拉超过提示条高度松手即刷新。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Created once in the constructor through createRefreshableView, so subclass code that reads
     * it runs only after super() returns.
     */
    protected T mRefreshableView;
    private final TextView header;
    private final int headerHeight, touchSlop;
    private OnRefreshListener listener;
    /**
     * While refreshing is true, both touch handlers return false, so no new pull can begin.
     */
    private boolean enabled = true, refreshing;
    private float downY;
    /**
     * Half the finger travel since ACTION_DOWN, in pixels. It is compared with headerHeight to
     * decide whether a release refreshes.
     */
    private int offset;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Fifty density-independent pixels, for example 100 px at density 2. It serves as both the
        // header height and the pull distance needed to refresh.
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xFF999999);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // The abstract factory is called from this constructor, before any subclass fields are
        // assigned.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts with the header scrolled out of view above the top edge.
        showHeader(-headerHeight, "下拉刷新");
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容是否已在顶部，可以开始下拉 */
    protected abstract boolean isReadyForPull();

    private void showHeader(int top, String text) {
        setPadding(0, top, 0, 0);
        header.setText(text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled || refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The start point is recorded here because, once the gesture is intercepted,
            // onTouchEvent receives only the later MOVE events and reuses this downY.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && isReadyForPull()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled || refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Halving the travel makes the header follow the finger at half speed. Upward
                // movement is clamped to 0.
                offset = Math.max(0, (int) ((ev.getY() - downY) / 2));
                // With a 100 px header, a 260 px drag gives offset 130 and padding 30, and the
                // prompt changes to "release". The padding stops at one header height below the
                // top, so dragging further moves nothing.
                showHeader(Math.min(offset, headerHeight * 2) - headerHeight, offset >= headerHeight ? "松开刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is treated like a release, so a cancelled gesture past the
                // threshold still refreshes.
                if (offset >= headerHeight) {
                    setRefreshing();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    showHeader(-headerHeight, "下拉刷新");
                }
                // The offset is reset so that a later release without any movement cannot trigger
                // a refresh again.
                offset = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Shows the refreshing header and blocks pulls, but does not call the listener. That happens
     * only on a user release.
     */
    public void setRefreshing() {
        refreshing = true;
        showHeader(0, "正在刷新...");
    }

    public void onRefreshComplete() {
        refreshing = false;
        showHeader(-headerHeight, "下拉刷新");
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }
}
