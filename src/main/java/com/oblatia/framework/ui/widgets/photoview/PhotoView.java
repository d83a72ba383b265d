/*
 * An ImageView whose zoom and pan are handled by the PhotoViewAttacher it creates in its
 * constructor. The attacher switches the view to matrix scaling and takes over its touch listener.
 * Changing the drawable or the view's size re-runs update, which fits the image again and drops
 * any zoom.
 */
package com.oblatia.framework.ui.widgets.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片控件，手势由 mAttacher 处理。
 */
public class PhotoView extends ImageView {

    public PhotoViewAttacher mAttacher;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
        mAttacher.update();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check is needed because ImageView's constructor can set a drawable from XML
        // before mAttacher is assigned.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout the width and height become non-zero, and this is the point where
        // the image is first fitted.
        mAttacher.update();
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        mAttacher.setAllowParentInterceptOnEdge(allow);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }
}
