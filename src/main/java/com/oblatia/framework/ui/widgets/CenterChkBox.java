/*
 * Draws a check box as one of two bitmaps, centered in the view and picked by the checked state.
 * The constructors read the two image resource ids from layout attributes, onMeasure decodes the
 * bitmaps when first needed and sizes the height from them, and onDraw paints the matching bitmap
 * without calling the superclass drawing, so the standard box and text are never painted.
 */
package com.oblatia.framework.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.valbero.sdk.core.LogUtils;
import com.oblatia.framework.ui.R;

/**
 * 居中复选控件
 */
public class CenterChkBox extends CheckBox {
	// 资源ID
	private int mResourceNormal = -1;
	/**
	 * Ids come from the src and src_checked attributes; -1 stays when an attribute is absent or no
	 * attributes were given.
	 */
	private int mResourceChecked = -1;
	// 两个图片
	private Bitmap mBitmapNormal = null;
	/**
	 * Decoded lazily in onMeasure; both drawing and the custom height need both bitmaps to be
	 * non-null.
	 */
	private Bitmap mBitmapChecked = null;
	// 画笔
	private Paint mPaint;

	/**
	 * 创建视图
	 */
	public CenterChkBox(Context ctx) {
		super(ctx);
		initialView(ctx, null);
	}

	/**
	 * 用CheckBox的样式创建视图
	 */
	public CenterChkBox(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		initialView(ctx, attrs);
	}

	/**
	 * 用视图的默认样式创建
	 */
	public CenterChkBox(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		initialView(ctx, attrs);
	}

	/**
	 * 初始化视图
	 */
	protected void initialView(Context ctx, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray arr = ctx.obtainStyledAttributes(attrs, R.styleable.CenterChkBox);
			mResourceNormal = arr.getResourceId(R.styleable.CenterChkBox_src, -1);
			mResourceChecked = arr.getResourceId(R.styleable.CenterChkBox_src_checked, -1);
			arr.recycle();
			// The paint is created only on this attribute path.
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
		}
	}

	/**
	 * 重绘
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		LogUtils.d("On draw");
		// If either bitmap is missing, nothing is drawn at all, since super.onDraw is never
		// called.
		if (mBitmapNormal != null && mBitmapChecked != null) {
			int x, y;
			if (isChecked()) {
				// Halving the free space centers the image: a view width of 100 and a bitmap width
				// of 40 give (100 - 40) >> 1 = 30. A bitmap wider than the view gets a negative
				// offset and is cropped on both sides.
				x = (getWidth() - mBitmapChecked.getWidth()) >> 1;
				y = (getHeight() - mBitmapChecked.getHeight()) >> 1;
				canvas.drawBitmap(mBitmapChecked, x, y, mPaint);
			} else {
				x = (getWidth() - mBitmapNormal.getWidth()) >> 1;
				y = (getHeight() - mBitmapNormal.getHeight()) >> 1;
				canvas.drawBitmap(mBitmapNormal, x, y, mPaint);
			}
		}
	}

	/**
	 * 测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Decoding is retried on every measure pass while either bitmap is still null.
		if (mBitmapChecked == null || mBitmapNormal == null) {
			mBitmapNormal = BitmapFactory.decodeResource(getResources(), mResourceNormal);
			mBitmapChecked = BitmapFactory.decodeResource(getResources(), mResourceChecked);
		}
		// Height is forced EXACTLY to the taller of the two bitmaps, whatever the layout
		// requested; the width spec passes through unchanged. Without both bitmaps (an image
		// attribute missing) the view measures as a plain CheckBox.
		if (mBitmapNormal == null || mBitmapChecked == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(mBitmapNormal.getHeight(), mBitmapChecked.getHeight()), MeasureSpec.EXACTLY));
	}
}
