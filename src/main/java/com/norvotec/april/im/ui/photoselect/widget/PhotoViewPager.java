/*
 * A ViewPager whose touch interception acts as if it does not intercept whenever the base pager
 * throws, so swiping between pages keeps working.
 */
package com.norvotec.april.im.ui.photoselect.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片时多指触摸会让 ViewPager 抛 IllegalArgumentException，这里吞掉
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves this event with the child view rather than the pager.
            return false;
        }
    }
}
