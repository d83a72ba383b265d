/*
 * Shows a modal spinner dialog with an optional message and keeps the one on screen in a static
 * field. Both public show methods route through show. show first dismisses and forgets any
 * previous dialog, then skips null contexts and finishing activities, and otherwise builds and
 * shows a new one. dismissDialog closes the current one; because the field is static, a dialog
 * opened from one screen can be closed from another. No synchronization guards the field.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

/**
 * 圆形进度对话框，同一时间只显示一个。
 */
public class PhoneProgressDialog extends Dialog {

    /**
     * While this is set it keeps the dialog, and through it its Context, reachable until
     * dismissDialog runs.
     */
    private static PhoneProgressDialog sDialog;

    private PhoneProgressDialog(Context context, String msg, boolean cancelable, OnCancelListener listener) {
        super(context, R.style.OblatiaDialogStyle);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp in pixels. For example, at density 3 p is 48, giving 96 px of side padding and 48
        // px of top and bottom padding.
        int p = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(p * 2, p, p * 2, p);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setText(msg);
        // A null or empty message hides the text, so only the spinner shows.
        tv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        layout.addView(tv);
        setContentView(layout);
        setCancelable(cancelable);
        // Outside touches never cancel the dialog; the back key can, but only when cancelable is
        // true.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(listener);
    }

    public static void showRoundDialog(Context context, String msg, OnCancelListener listener) {
        // Not cancelable, so the listener fires only if cancel() is called in code. dismissDialog
        // uses dismiss, which doesn't fire it.
        show(context, msg, false, listener);
    }

    public static void showCancelableRoundDialog(Context context, String msg) {
        show(context, msg, true, null);
    }

    private static void show(Context context, String msg, boolean cancelable, OnCancelListener listener) {
        // Clearing first means every call removes the old dialog, even when the new one is then
        // skipped.
        dismissDialog();
        // Showing a window on a finishing Activity can fail, so it is skipped instead.
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // If building or showing throws, the field is reset, so dismissDialog won't touch a dialog
        // that never appeared.
        try {
            sDialog = new PhoneProgressDialog(context, msg, cancelable, listener);
            sDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            sDialog = null;
        }
    }

    public static void dismissDialog() {
        if (sDialog != null) {
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sDialog = null;
        }
    }
}
