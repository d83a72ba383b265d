/*
 * A custom-drawn vertical picker that shows five rows of strings, with the selected row in the
 * middle. A drag accumulates a pixel offset that shifts the drawn rows. Whenever the offset passes
 * half a row, the selection moves one step and the offset is reduced by a full row, so the drawing
 * stays continuous. Selection changes go through setCurrentItem, which wraps or clamps the index
 * and notifies the registered listeners only on a real change. Releasing the finger drops the
 * leftover offset, which snaps the selected row back to the centre.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示 5 项，中间一项为当前选中，上下拖动切换，松手对齐。
 */
public class WheelView extends View {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * Rows shown at once. The view height is fixed at this many row heights.
     */
    private static final int VISIBLE = 5;
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private String[] items = new String[0];
    private boolean cyclic;
    private int current;
    /**
     * offset is the part of the drag, in pixels, not yet turned into whole-item steps. It stays
     * within half a row except at the ends of a non-cyclic list.
     */
    private float lastY, offset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(17 * density);
    }

    public void setAdapter(String[] items) {
        this.items = items == null ? new String[0] : items;
        // A new list always starts at the first item without notifying listeners.
        current = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        if (items.length == 0) {
            return;
        }
        // Cyclic mode wraps the index and other modes clamp it. With 10 items, -1 wraps to 9 or
        // clamps to 0, and 12 wraps to 2 or clamps to 9.
        index = cyclic ? (index % items.length + items.length) % items.length : Math.max(0, Math.min(items.length - 1, index));
        if (index != current) {
            int old = current;
            current = index;
            for (OnWheelChangedListener l : listeners) {
                l.onChanged(this, old, current);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the layout request, but the height ignores the height spec and is
        // always five rows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, paint);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, paint);
        // Seven rows are drawn, one beyond each visible edge, so a row sliding in during a drag is
        // already painted.
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int index = current + i;
            if (cyclic && items.length > 0) {
                index = (index % items.length + items.length) % items.length;
            } else if (index < 0 || index >= items.length) {
                continue;
            }
            float y = cy + i * itemHeight + offset;
            // The middle row is dark only while the drag has moved it less than half a row.
            paint.setColor(i == 0 && Math.abs(offset) < itemHeight / 2f ? 0xFF333333 : 0xFFAAAAAA);
            // Subtracting half of descent plus ascent from the row centre gives a baseline that
            // centres the text vertically.
            canvas.drawText(items[index], cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // A drag down shows earlier items. With 80 px rows, an offset of 100 exceeds 40,
                // so it becomes 20 and the index drops by one. In a non-cyclic list the loop stops
                // at index 0.
                while (offset > itemHeight / 2f && (cyclic || current > 0)) {
                    offset -= itemHeight;
                    setCurrentItem(current - 1);
                }
                while (offset < -itemHeight / 2f && (cyclic || current < items.length - 1)) {
                    offset += itemHeight;
                    setCurrentItem(current + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no animation. The remaining partial drag is discarded, and the selected
                // row is redrawn centred.
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
