/*
 * Subclass of the framework's zoomable image view whose one addition routes a tap listener of this
 * package's type to the inherited attacher.
 */
package com.norvotec.april.im.ui.photoselect.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 照片墙中可缩放的图片，即框架的 PhotoView
 */
public class PhotoView extends com.oblatia.framework.ui.widgets.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The local listener type is accepted here because it extends the framework listener that the
     * attacher expects.
     */
    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }
}
