/*
 * Draws one dot per ViewPager page, with the current page in solid white and the others
 * translucent, and acts as the pager's page-change listener. setViewPager installs this indicator
 * on the pager, so any other listener must be passed through setOnPageChangeListener, which
 * receives every callback. The current index follows both page selection and setCurrentItem.
 */
package com.norvotec.april.im.ui.photoselect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器；接管 ViewPager 的翻页回调并转给 setOnPageChangeListener 设置的监听
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int current;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // This replaces any listener already set on the pager, and that listener stops receiving
        // events.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        current = item;
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Nothing is drawn when there is no pager, no adapter, or only a single page.
        if (count <= 1) {
            return;
        }
        // The dot radius is 3dp converted to pixels. Dot centres are 4 radii apart, which leaves a
        // gap of 2 radii between dots.
        float r = 3 * getResources().getDisplayMetrics().density;
        // Example: at density 2, r is 6. With 3 pages on a 300px-wide view, x = (300 - 11*6)/2 + 6
        // = 123, so the centres fall at 123, 147 and 171.
        float x = (getWidth() - (count * 4 - 1) * r) / 2 + r;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xffffffff : 0x66ffffff);
            canvas.drawCircle(x + i * 4 * r, getHeight() / 2f, r, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The index is updated and a redraw is queued before the outer listener is notified.
        current = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
