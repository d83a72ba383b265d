/*
 * A ViewPager that installs one page-change listener of its own in the constructor and fans every
 * callback out, in registration order, to listeners added through addOnPageChangeListener.
 * Listeners are only appended, and adding the same one twice makes it receive each event twice.
 * Calling setOnPageChangeListener elsewhere would replace the dispatcher and silence the whole
 * list.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多个页面切换监听的 ViewPager。
 */
public class CustomViewPager extends ViewPager {

    /**
     * The dispatcher iterates this list directly, so adding a listener from inside one of its
     * callbacks would throw ConcurrentModificationException.
     */
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 不能让 ViewPager 自身做监听：它的 onPageScrolled 会覆盖 ViewPager 必须调用 super 的同名方法
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : listeners) l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : listeners) l.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : listeners) l.onPageScrollStateChanged(state);
            }
        });
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }
}
