/*
 * Draws a progress arc with rounded ends whose colour is a linear gradient. The setters store
 * stroke width, gradient colours and percent, then invalidate. onDraw recomputes the oval, stroke
 * and shader from those fields and the current size each time.
 */
package com.norvotec.april.im.widgets.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度（渐变色）
 */
public class ColorfulRingProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float strokeWidth;
    /**
     * Both gradient ends start as the same colour, so the ring is a single colour until either end
     * is changed.
     */
    private int fgColorStart = 0xff33d0b0;
    private int fgColorEnd = 0xff33d0b0;
    private float percent;

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Default stroke is 5dp, converted to pixels by setStrokeWidthDp.
        setStrokeWidthDp(5);
    }

    public void setStrokeWidthDp(float dp) {
        // Converts dp to pixels. At density 3, a 5dp stroke becomes 15px.
        strokeWidth = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setFgColorStart(int color) {
        fgColorStart = color;
        invalidate();
    }

    public void setFgColorEnd(int color) {
        fgColorEnd = color;
        invalidate();
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view, because a stroke is
        // centred on the arc's path. In a view that is not square the arc is an ellipse.
        float half = strokeWidth / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(strokeWidth);
        // The gradient runs diagonally from the top-left corner (start colour) to the bottom-right
        // corner (end colour). A new shader is built each draw so it matches the current size.
        paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), fgColorStart, fgColorEnd, Shader.TileMode.CLAMP));
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise in proportion to percent
        // on a 0–100 scale. For example, 25 sweeps 90 degrees to 3 o'clock, and 100 closes the
        // ring.
        canvas.drawArc(oval, -90, percent * 360 / 100, false, paint);
    }
}
