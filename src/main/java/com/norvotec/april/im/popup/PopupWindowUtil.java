/*
 * Builds a focusable PopupWindow around the given view, full width and as tall as its content,
 * that closes on outside touches. Callers may resize it afterwards.
 */
package com.norvotec.april.im.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWindowUtil {
    public static PopupWindow getPopupWindow(Context context, View view) {
        PopupWindow popWindow = new PopupWindow(context);

        popWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // Older Android releases dismiss on an outside touch only once a background drawable is
        // set.
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        popWindow.setContentView(view);
        return popWindow;
    }
}
