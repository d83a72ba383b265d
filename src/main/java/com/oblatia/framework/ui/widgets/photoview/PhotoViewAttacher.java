/*
 * Adds pinch zoom, double-tap zoom, dragging and tap callbacks to an ImageView by driving its
 * image matrix. Three matrices cooperate: baseMatrix fits the drawable centered in the view,
 * suppMatrix accumulates the user's zoom and pan, and drawMatrix is their product, which apply
 * pushes to the view. Touch events feed a scale detector and a gesture detector, whose callbacks
 * change suppMatrix and then call checkAndApply to keep the image centered or covering the view.
 * update must run again whenever the drawable or view size changes, and it discards the user's
 * zoom.
 */
package com.oblatia.framework.ui.widgets.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、双击放大/还原、拖动、单击与长按回调。图片先按 fitCenter 摆放，缩放范围 1~3 倍。
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        /** x、y 为点击处在图片内的相对位置（0~1） */
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * This is the upper bound for a pinch or a double tap. Nothing limits a pinch from going below
     * 1 while fingers are down; onTouch only resets it when the gesture ends.
     */
    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix(), suppMatrix = new Matrix(), drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * When true, a drag that has reached a horizontal image edge lets the parent intercept again.
     */
    private boolean allowParentInterceptOnEdge = true;
    private OnPhotoTapListener photoTapListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        // setImageMatrix only takes effect with the MATRIX scale type. Registering this as the
        // touch listener replaces any earlier listener on the view.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Caps each step so the scale never exceeds MAX_SCALE, while shrinking factors
                // pass through unchanged. For example, at scale 2.5 a factor of 1.5 is cut to
                // 3/2.5 = 1.2.
                float factor = Math.min(detector.getScaleFactor(), MAX_SCALE / getScale());
                // Scaling around the focus point keeps the spot between the fingers fixed on
                // screen.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Converts the tap to a fraction of the drawn image. For example, a tap at x=300
                // on an image drawn from 100 to 500 gives 0.5; taps outside the image give values
                // below 0 or above 1.
                RectF r = getDisplayRect();
                if (photoTapListener != null && r != null) {
                    photoTapListener.onPhotoTap(imageView, (e.getX() - r.left) / r.width(), (e.getY() - r.top) / r.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: below 2x it goes to 2x, otherwise back to 1x. From 1.0 the
                // step factor is 2, and from 3.0 it is 1/3.
                float scale = getScale(), target = scale < 2f ? 2f : 1f;
                // Anchored at the tap point; checkAndApply then recenters the image if it has
                // become smaller than the view.
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkAndApply();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(imageView);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances run opposite to the finger's movement, hence the negation.
                suppMatrix.postTranslate(-dx, -dy);
                checkAndApply();
                RectF r = getDisplayRect();
                ViewParent parent = imageView.getParent();
                // 拖到左右边缘时把事件交还给父控件（如 ViewPager 翻页）
                if (allowParentInterceptOnEdge && parent != null && r != null && !scaleDetector.isInProgress()
                        && (dx < 0 && r.left >= 0 || dx > 0 && r.right <= imageView.getWidth())) {
                    // dx < 0 is a rightward drag with the left edge already inside the view, and
                    // dx > 0 is a leftward drag with the right edge inside. Only in those cases,
                    // and not during a pinch, does the parent get events back.
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a drawable, the event is left to the view's normal handling.
        if (imageView.getDrawable() == null) {
            return false;
        }
        // Each new touch first blocks the parent from intercepting, so the parent only gets events
        // back when onScroll reaches an edge.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector goes first so that isInProgress is already current when onScroll
        // checks it.
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        // A pinch that ended below 1x snaps back to the fitted layout by clearing the user's
        // transform.
        if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && getScale() < 1f) {
            suppMatrix.reset();
            checkAndApply();
        }
        // Consuming every event keeps both detectors seeing the whole gesture, which also means
        // the view's own click handling never runs.
        return true;
    }

    /** 图片或尺寸变化后重新按 fitCenter 摆放 */
    public void update() {
        Drawable d = imageView.getDrawable();
        // This is the content size inside the padding. Before the first layout it is 0, so the
        // base matrix stays identity until onSizeChanged calls update again.
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // Resetting suppMatrix here is what drops any zoom whenever the image or the size changes.
        suppMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            // fitCenter takes the smaller ratio so the whole image fits. For example, a 2000x1000
            // image in a 1000x1000 area gets s = 0.5.
            float s = Math.min((float) vw / d.getIntrinsicWidth(), (float) vh / d.getIntrinsicHeight());
            baseMatrix.postScale(s, s);
            // Splits the leftover space evenly; in that example the 1000x500 result sits 250 px
            // from the top.
            baseMatrix.postTranslate((vw - d.getIntrinsicWidth() * s) / 2f, (vh - d.getIntrinsicHeight() * s) / 2f);
        }
        apply();
    }

    private float getScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        // Only the x scale is read. Every change here scales both axes equally, so this is the
        // user's zoom relative to the fit.
        return v[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Mapping the intrinsic bounds through drawMatrix gives where the image is drawn, in view
        // pixels.
        drawMatrix.mapRect(r);
        return r;
    }

    /** 限制平移：比控件小时居中，比控件大时不露出空白 */
    private void checkAndApply() {
        // apply runs first so that getDisplayRect reflects the change just made to suppMatrix; the
        // second apply pushes the correction.
        apply();
        RectF r = getDisplayRect();
        if (r == null) {
            return;
        }
        int w = imageView.getWidth(), h = imageView.getHeight();
        // An image no wider than the view is shifted to center. A wider one has whichever edge
        // came inside pulled back: a left edge at 40 moves by -40, and a right edge at 900 in a
        // 1000-wide view moves by +100.
        float dx = r.width() <= w ? (w - r.width()) / 2f - r.left : r.left > 0 ? -r.left : r.right < w ? w - r.right : 0;
        float dy = r.height() <= h ? (h - r.height()) / 2f - r.top : r.top > 0 ? -r.top : r.bottom < h ? h - r.bottom : 0;
        suppMatrix.postTranslate(dx, dy);
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after the base fit, so the user's zoom and pan work in
        // view coordinates.
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // Fired from onLongPress with the image view as its argument.
        longClickListener = listener;
    }
}
