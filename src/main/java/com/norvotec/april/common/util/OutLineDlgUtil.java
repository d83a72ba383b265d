/*
 * Singleton that shows a forced-logout dialog with a fixed message. It keeps the last dialog, so a
 * second call while that dialog is visible does nothing.
 */
package com.norvotec.april.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 下线通知对话框, 同时只显示一个
 */
public class OutLineDlgUtil {
    private static OutLineDlgUtil instance = new OutLineDlgUtil();
    private Dialog dialog;

    public interface DlgClickListener {
        void onClickOkBtn(Dialog dialog);
    }

    public static OutLineDlgUtil getInstance() {
        return instance;
    }

    public void showLogOutDlg(Context context, String title, final DlgClickListener listener) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The title comes from the caller. setCancelable(false) leaves the button as the only way
        // to close the dialog.
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage("您的账号已在其他设备登录，请重新登录。")
                .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The dialog is dismissed before the listener runs, so the listener
                        // receives a dialog that is already closed.
                        d.dismiss();
                        if (listener != null) {
                            listener.onClickOkBtn((Dialog) d);
                        }
                    }
                }).create();
        dialog.show();
    }
}
