/*
 * Switch that reports state changes to OnChangedListener only for user clicks. Changes made
 * through setCheck bypass performClick and so do not notify.
 */
package com.norvotec.april.im.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

/**
 * 开关：只有用户点击切换时回调 OnChangedListener，setCheck 不回调。
 */
public class SwitchButton extends Switch {

    public interface OnChangedListener {
        void OnChanged(View v, boolean checkState);
    }

    private OnChangedListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * setChecked does not go through performClick, so the listener stays silent for changes made
     * in code.
     */
    public void setCheck(boolean check) {
        setChecked(check);
    }

    @Override
    public boolean performClick() {
        // The superclass performClick toggles the checked state first, so isChecked() below
        // reports the new state.
        boolean handled = super.performClick();
        if (listener != null) {
            listener.OnChanged(this, isChecked());
        }
        return handled;
    }
}
