/*
 * Extends AutoRefreshListView to tell a listener whenever a touch on the list begins, then passes
 * every event to the parent's handling unchanged.
 */
package com.norvotec.april.im.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 聊天消息列表：用户开始滑动列表时通知（如收起输入法）。
 */
public class MessageListView extends AutoRefreshListView {

    public interface OnListViewEventListener {
        void onListViewStartScroll();
    }

    private OnListViewEventListener listViewEventListener;

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListViewEventListener(OnListViewEventListener listener) {
        listViewEventListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN starts every touch, so the callback fires before any scroll and also on
        // plain taps.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && listViewEventListener != null) {
            listViewEventListener.onListViewStartScroll();
        }
        return super.onTouchEvent(ev);
    }
}
