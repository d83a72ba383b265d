/*
 * Circular image whose height is measured from its width, so the clip circle always spans the full
 * width.
 */
package com.norvotec.april.im.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度等于宽度的圆形头像。
 */
public class SquareWidthCircularImageView extends CircularImage {

    public SquareWidthCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the view measure its height exactly as
        // it does its width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
