/*
 * Shows a centered dialog with a title row and two input fields, and returns it to the caller. One
 * shared instance keeps the last dialog in mDialog, and showing a new one first dismisses a
 * previous one still on screen. The OK button only hands the dialog and both fields to the
 * listener, which decides whether to close it. Cancel, a tap on the root view or a tap outside
 * closes it.
 */
package com.norvotec.april.im.ui.infants.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.im.R;

public class InputAlertDlg {

    private static InputAlertDlg instance;

    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards.
     */
    public static InputAlertDlg getInstance() {
        if (instance == null) {
            instance = new InputAlertDlg();
        }
        return instance;
    }

    Dialog mDialog;

    public Dialog showAddContactDlg(final Context context, String title, final DlgClickListener listener) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_add_contact, null);
        LinearLayout dialog_top = (LinearLayout) view.findViewById(R.id.dialog_top);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        final EditText user_name_et = (EditText) view.findViewById(R.id.user_name_et);
        final EditText user_phone_et = (EditText) view.findViewById(R.id.user_phone_et);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancle);
        Button okBtn = (Button) view.findViewById(R.id.btnOK);

        // When StringUtils.isNull reports the title as absent, the whole header row is hidden
        // rather than shown empty.
        if (!StringUtils.isNull(title)) {
            tvTitle.setText(title);
            dialog_top.setVisibility(View.VISIBLE);
        } else {
            dialog_top.setVisibility(View.GONE);
        }

        // Each click handler below reads the mDialog field at click time, so it acts on the dialog
        // this helper created most recently. With a null listener, OK does nothing.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickOkBtn(mDialog, user_name_et, user_phone_et);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        // The color's alpha byte is zero, so the window background is transparent and only the
        // inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00FF00);
        window.setBackgroundDrawable(dw);
        window.setGravity(Gravity.CENTER);
        mDialog.show();
        return mDialog;
    }

    public interface DlgClickListener {
        void onClickOkBtn(Dialog dialog, EditText user_name_et, EditText user_phone_et);
    }
}
