/*
 * Base for IM screens built on AprilActivity, adding a round progress dialog shown and closed
 * through PhoneProgressDialog's static calls, and a dial-pad launcher that ignores empty numbers.
 */
package com.norvotec.april.im;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norvotec.april.common.base.AprilActivity;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

/**
 * IM activity基类
 */
public abstract class ImBaseActvity extends AprilActivity {

    public void showProgressDialog(String content) {
        PhoneProgressDialog.showRoundDialog(this, content, null);
    }

    public void dismissProgressDalog() {
        PhoneProgressDialog.dismissDialog();
    }

    /**
     * 打开拨号界面，号码为空时不动作。
     */
    public void callPhone(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
            // permission is needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        }
    }
}
