/*
 * Builds a title, a message and a row of two equal-width buttons entirely in code, converting
 * sizes from dp with the screen density captured in the constructor. Setters adjust the message's
 * padding and gravity and the button labels after construction. Either button dismisses the dialog
 * and then calls onOk or onCancel on the registered listener. Dismissing by the back key or any
 * other route calls neither.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

/**
 * 标题、内容加“确定/取消”两个按钮的提示框。
 */
public class XiuAlertDialog extends Dialog implements View.OnClickListener {

    public interface onDialogClickListener {
        void onOk();

        void onCancel();
    }

    /**
     * Kept as fields because the setters and onClick need them after construction.
     */
    private final TextView tvContent, btnOk, btnCancel;
    /**
     * Captured once so dp works before any view has been laid out.
     */
    private final float density;
    private onDialogClickListener listener;

    public XiuAlertDialog(Context context, String title, String content) {
        super(context, R.style.OblatiaDialogStyle);
        density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // dp(280) is 840 px at density 3.
        root.setMinimumWidth(dp(280));
        TextView tvTitle = text(context, title, 18, context.getResources().getColor(R.color.oblatia_text_dark));
        tvTitle.setPadding(dp(20), dp(16), dp(20), dp(8));
        root.addView(tvTitle);
        tvContent = text(context, content, 15, context.getResources().getColor(R.color.oblatia_text_dark));
        tvContent.setPadding(dp(20), dp(8), dp(20), dp(16));
        root.addView(tvContent);
        LinearLayout buttons = new LinearLayout(context);
        btnCancel = text(context, context.getString(R.string.cancel), 16, context.getResources().getColor(R.color.oblatia_text_gray));
        btnOk = text(context, context.getString(R.string.confirm), 16, context.getResources().getColor(R.color.green_a));
        // Cancel is added first, so it sits on the left. Width 0 with weight 1 splits the row
        // evenly between the two buttons.
        for (TextView b : new TextView[]{btnCancel, btnOk}) {
            b.setGravity(Gravity.CENTER);
            b.setPadding(0, dp(12), 0, dp(12));
            b.setOnClickListener(this);
            buttons.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
    }

    private TextView text(Context context, String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        // The one-argument setTextSize takes scaled pixels, so these sizes follow the user's
        // font-size setting.
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }

    private int dp(int v) {
        // The cast truncates toward zero. For example, 12 dp at density 1.5 is 18 px, and 15 dp
        // gives 22 rather than 22.5.
        return (int) (v * density);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        // These are raw pixels, unlike the dp-converted padding the constructor applied.
        tvContent.setPadding(left, top, right, bottom);
    }

    public void setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setButtonOkText(int resId) {
        btnOk.setText(resId);
    }

    public void setButtonCancelText(int resId) {
        btnCancel.setText(resId);
    }

    public void setOnClickListener(onDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, and also when no listener is set.
        dismiss();
        if (listener != null) {
            if (v == btnOk) {
                listener.onOk();
            } else {
                listener.onCancel();
            }
        }
    }
}
