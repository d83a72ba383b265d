/*
 * ListView that registers itself as its own scroll listener and fires load callbacks when a user
 * scroll reaches the top or the bottom. refreshing blocks new loads until the host calls
 * onRefreshComplete. That call also uses the fetched count to record whether the same end may load
 * again, and fromStart remembers which end the pending load was for.
 */
package com.norvotec.april.im.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到顶部时加载更早的数据（onRefreshFromStart），滑到底部时加载更新的数据（onRefreshFromEnd）。
 * 一次加载未完成（onRefreshComplete）前不会再触发；某一端返回的条数少于请求数后，该端不再加载。
 */
public class AutoRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean fromStart = true;
    private boolean startHasMore = true;
    /**
     * Loading starts enabled at the top and disabled at the bottom.
     */
    private boolean endHasMore = false;
    private int scrollState = SCROLL_STATE_IDLE;

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnScrollListener from outside would replace this listener and stop automatic
        // loading.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * @param count       本次加载到的条数
     * @param requestCount 请求的条数
     * @param needSelect  从顶部加载时，是否保持原来的可见位置
     */
    public void onRefreshComplete(int count, int requestCount, boolean needSelect) {
        if (fromStart) {
            // For example, if 20 rows are requested and 20 arrive, the top keeps loading; if only
            // 12 arrive, the top stops.
            startHasMore = count >= requestCount;
            if (needSelect && count > 0) {
                // The new rows were inserted above the old first row, so selecting index count
                // keeps that row in place. For example, 20 new rows put the old first row at index
                // 20.
                setSelection(count);
            }
        } else {
            endHasMore = count >= requestCount;
        }
        refreshing = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Idle scroll state is skipped, so onScroll calls caused by layout or data changes trigger
        // nothing. Only touch scrolling and flings load data.
        if (refreshing || refreshListener == null || scrollState == SCROLL_STATE_IDLE || totalItemCount == 0) {
            return;
        }
        // When both ends are visible at once, the top takes priority.
        if (firstVisibleItem == 0 && startHasMore) {
            refreshing = true;
            fromStart = true;
            refreshListener.onRefreshFromStart();
        } else if (firstVisibleItem + visibleItemCount >= totalItemCount && endHasMore) {
            refreshing = true;
            fromStart = false;
            refreshListener.onRefreshFromEnd();
        }
    }
}
