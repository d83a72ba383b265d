/*
 * Local alias of the framework photo-tap callback that adds no methods, so it can be imported from
 * this package.
 */
package com.norvotec.april.im.ui.photoselect.photoview;

/**
 * 照片墙用的点击回调，与框架 PhotoViewAttacher 的回调同型
 */
public class PhotoViewAttacher {
    public interface OnPhotoTapListener extends com.oblatia.framework.ui.widgets.photoview.PhotoViewAttacher.OnPhotoTapListener {
    }
}
