/*
 * Shows and dismisses one modal progress dialog per Activity, with an optional message. A static
 * map keyed by the Activity's hashCode remembers the current dialog. Showing again replaces the
 * old dialog, and dismissDialog closes it and removes the entry.
 */
package com.norvotec.april.im.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.im.R;

import java.util.HashMap;

public class ImPhoneProgressDialog {
    /**
     * Entries stay in the map, holding their Dialog, until dismissDialog or the cancel listener
     * removes them.
     */
    private static HashMap<Integer, Dialog> dialogMap = new HashMap<Integer, Dialog>();

    /**
     * 显示对话框
     *
     * @param msg      提示语
     * @param listener 取消监听, 为 null 时对话框不可取消
     */
    public static void showRoundDialog(final Activity activity, String msg, DialogInterface.OnCancelListener listener) {
        try {
            int code = activity.hashCode();
            // Any dialog already shown for this Activity is closed first, so only one exists per
            // Activity.
            if (dialogMap.containsKey(code)) {
                dialogMap.get(code).dismiss();
                dialogMap.remove(code);
            }
            Dialog dialog = new Dialog(activity, R.style.Imagedialog);
            // The entry is stored before show(), so dismissDialog can find the dialog even if
            // showing it throws.
            dialogMap.put(code, dialog);
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            View layout = layoutInflater.inflate(R.layout.progress_dlg_layout, null);
            TextView tipTextView = layout.findViewById(R.id.title);
            if (!StringUtils.isNull(msg)) {
                tipTextView.setVisibility(View.VISIBLE);
                tipTextView.setText(msg);
            } else {
                tipTextView.setVisibility(View.GONE);
            }
            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.setCanceledOnTouchOutside(false);
            // Without a listener the back key cannot close the dialog. A touch outside never
            // closes it in either case.
            if (null == listener) {
                dialog.setCancelable(false);
            } else {
                dialog.setOnCancelListener(listener);
            }
            dialog.show();
        } catch (Exception ex) {
            // Errors such as a missing layout view or a finished Activity are printed and
            // swallowed.
            ex.printStackTrace();
        }
    }


    public static void showUnCancelableRoundDialog(final Activity activity, String msg) {
        showRoundDialog(activity, msg, null);
    }

    /**
     * The two-argument form produces a cancelable dialog.
     */
    public static void showRoundDialog(final Activity activity, String msg) {
        showCancelableRoundDialog(activity, msg);
    }

    public static void showCancelableRoundDialog(final Activity activity, String msg) {
        showRoundDialog(activity, msg, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling closes the dialog and drops its map entry, so the activity is not
                // held.
                dialog.dismiss();
                dialogMap.remove(activity.hashCode());
            }
        });
    }


    /**
     * 隐藏dialog
     */

    public static void dismissDialog(Activity activity) {
        // Nothing happens when no dialog is recorded for this Activity.
        try {
            int code = activity.hashCode();
            if (dialogMap.containsKey(code)) {
                dialogMap.get(code).dismiss();
                dialogMap.remove(code);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
