/*
 * Wraps an AlertDialog builder that shows a message with one confirm button, plus a cancel button
 * when more than one button is requested. Pressing confirm calls the listener's onOkClick, unless
 * the listener is null.
 */
package com.norvotec.april.im.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：buttonCount 为 2 时带"取消"按钮，点确认按钮回调 onOkClick。
 */
public class ImDialog {

    public interface OnImDialogButtonClickListener {
        void onOkClick();
    }

    /**
     * The builder is kept, so each show() call builds and shows a new dialog from the same
     * settings.
     */
    private AlertDialog.Builder builder;

    public ImDialog(Context context, String title, int buttonCount, String okText, final OnImDialogButtonClickListener listener) {
        builder = new AlertDialog.Builder(context).setMessage(title).setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onOkClick();
                }
            }
        });
        // Any count above 1 adds the cancel button. Its null listener means a press only closes
        // the dialog.
        if (buttonCount > 1) {
            builder.setNegativeButton("取消", null);
        }
    }

    public void show() {
        builder.show();
    }
}
