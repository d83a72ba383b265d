package com.norvotec.april.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.common.util.OutLineDlgUtil;
import com.norvotec.april.user.ui.login.LoginActivity;
import com.norvotec.april.user.ui.mine.MyProfileController;

import javax.inject.Inject;

/**
 * Handles only broadcasts whose "action" extra is "/logout". Any other or missing extra is
 * ignored.
 */
public class CoreActionReceiver extends BroadcastReceiver {

    @Inject
    MyProfileController myProfileController;

    @Inject
    public CoreActionReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        InjectHelper.inject(this);
        // With the literal on the left, a null extra compares false instead of throwing.
        if ("/logout".equals(intent.getStringExtra("action"))) {
            showLogoutDlg(context);
        }
    }

    // 弹出下线通知对话框
    private void showLogoutDlg(final Context context) {
        OutLineDlgUtil.getInstance().showLogOutDlg(context, " 下线通知",
                new OutLineDlgUtil.DlgClickListener() {
                    @Override
                    public void onClickOkBtn(Dialog dialog) {
                        // The login screen opens only when logoutAccount reports success.
                        // Otherwise OK just closes out with nothing more.
                        if (myProfileController.logoutAccount()) {
                            Intent intent = new Intent(context,
                                    LoginActivity.class);
                            // If a LoginActivity is already in the task, the activities above it
                            // are popped.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
    }
}
