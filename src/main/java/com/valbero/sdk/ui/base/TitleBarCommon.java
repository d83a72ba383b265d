/*
 * Inflates a default title bar layout into itself and finds its left, title and right views by
 * fixed ids on every access. A replacement layout therefore keeps working as long as it reuses
 * those ids. An id that is absent from the current layout makes its accessor return null.
 */
package com.valbero.sdk.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

/**
 * 通用标题栏：左返回、标题、右按钮。控件按 id 查找，自定义布局沿用 baselayout_* 的 id 即可。
 */
public class TitleBarCommon extends RelativeLayout {

    public TitleBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar_common, this, true);
    }

    /** 换成自定义布局；-1 表示不要标题栏 */
    public void setCustomTitleBar(int layoutRes) {
        // Clearing first stops the old views' ids from being found ahead of the new layout's.
        removeAllViews();
        if (layoutRes == -1) {
            // The bar stays gone until setVisibility is called again; inflating a layout later
            // does not show it.
            setVisibility(View.GONE);
        } else {
            LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        }
    }

    public TitleBarCommon setTitle(int resId) {
        getTitle().setText(resId);
        return this;
    }

    public TitleBarCommon setTitle(String title) {
        getTitle().setText(title);
        return this;
    }

    public TitleBarCommon setRightButtonListener(View.OnClickListener listener) {
        // Both right-hand views get the listener, so the tap works whether the layout shows an
        // icon or text there.
        getIvRight().setOnClickListener(listener);
        getTvRight().setOnClickListener(listener);
        return this;
    }

    public void setLeftButtonRes(int resId) {
        getIvLeft().setImageResource(resId);
    }

    /** -1 隐藏右按钮 */
    public void setRightButtonRes(int resId) {
        // A real resource also makes the icon visible again after an earlier -1.
        if (resId == -1) {
            getIvRight().setVisibility(View.GONE);
        } else {
            getIvRight().setImageResource(resId);
            getIvRight().setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void hideBack() {
        getIvLeft().setVisibility(View.GONE);
    }

    public View getLeftButtonView() {
        return findViewById(R.id.baselayout_iv_left);
    }

    public ImageView getIvLeft() {
        return (ImageView) findViewById(R.id.baselayout_iv_left);
    }

    public ImageView getIvRight() {
        return (ImageView) findViewById(R.id.baselayout_iv_right);
    }

    public TextView getTitle() {
        return (TextView) findViewById(R.id.baselayout_tv_title);
    }

    public TextView getLeftTextView() {
        return (TextView) findViewById(R.id.baselayout_tv_left);
    }

    public TextView getRightTextView() {
        return (TextView) findViewById(R.id.baselayout_tv_right);
    }

    public TextView getTvRight() {
        return getRightTextView();
    }
}
