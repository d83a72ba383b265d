/*
 * Reuses the im module's circular avatar view under the user views package, adding only the
 * inflation constructor.
 */
package com.norvotec.april.user.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（与 im 的圆形头像相同）
 */
public class CircularImage extends com.norvotec.april.im.widgets.CircularImage {

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
