/*
 * Modify-password screen. The button, guarded against fast double clicks, validates the three
 * fields locally, shows a progress dialog and asks ModifyPSWController to send the request. The
 * controller's ModifyPasswordEvent comes back to onEventMainThread, which closes the dialog and
 * shows the server's message or a default one. The screen finishes only on success.
 */
package com.norvotec.april.user.ui.modifypsw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.user.R;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

import javax.inject.Inject;

/**
 * 修改密码
 */
public class ModifyPSWActivity extends AprilActivity {
    @Inject
    ModifyPSWController modifyPSWController;

    EditText oldPswEV, newPswEV, newPswAgainEV;
    Button nextBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_modify_psw;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.s_modify_psw);
        oldPswEV = (EditText) findViewById(R.id.old_psw_ev);
        newPswEV = (EditText) findViewById(R.id.new_psw_ev);
        newPswAgainEV = (EditText) findViewById(R.id.new_psw_again_ev);
        nextBtn = (Button) findViewById(R.id.next_btn);
    }

    @Override
    protected void setListener() {
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat clicks are ignored, so one tap cannot send two requests.
                if (!ClickUtil.isFastDoubleClick()) {
                    check();
                }
            }
        });
    }

    @Override
    protected void initLogic() {
    }

    private void check() {
        // All three inputs are trimmed, so leading or trailing spaces never count toward length or
        // the match.
        String oldPsw = oldPswEV.getText().toString().trim();
        String newPsw = newPswEV.getText().toString().trim();
        String newPswAgain = newPswAgainEV.getText().toString().trim();
        // The old password only has to be non-empty. Its length is not checked.
        if (StringUtils.isEmpty(oldPsw)) {
            ToastUtils.showToast(mContext, "请输入原密码。");
        } else if (newPsw.length() < 6 || newPsw.length() > 16) {
            ToastUtils.showToast(mContext, "密码位数为6-16位哟~");
        } else if (!newPsw.equals(newPswAgain)) {
            ToastUtils.showToast(mContext, "两次输入的新密码不一致。");
        } else {
            // The dialog opens before the request and is closed only in the event handler below.
            PhoneProgressDialog.showRoundDialog(this, "正在提交", null);
            modifyPSWController.requestModifyPWD(oldPsw, newPsw, newPswAgain);
        }
    }

    /**
     * Receives the event posted by ModifyPSWController on the main thread.
     */
    public void onEventMainThread(ModifyPSWController.ModifyPasswordEvent event) {
        PhoneProgressDialog.dismissDialog();
        // error_code 0 means success. In both branches the server's message is preferred over the
        // default text.
        if (event.encryptDO.error_code == 0) {
            ToastUtils.showToast(mContext, StringUtils.isNull(event.encryptDO.message) ? "修改密码成功" : event.encryptDO.message);
            finish();
        } else {
            ToastUtils.showToast(mContext, StringUtils.isNull(event.encryptDO.message) ? "修改密码失败" : event.encryptDO.message);
        }
    }
}
