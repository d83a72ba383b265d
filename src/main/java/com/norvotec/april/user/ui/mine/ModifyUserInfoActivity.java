/*
 * Screen for editing the user's nickname: it pre-fills the current name, checks the typed name
 * locally and sends it through ModifyUserInfoController. The result comes back as a
 * ModifyUserInfoEvent, which closes the progress dialog and shows the server message. On success
 * the same event also finishes the screen.
 */
package com.norvotec.april.user.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.user.R;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class ModifyUserInfoActivity extends AprilActivity {

    @Inject
    ModifyUserInfoController modifyUserInfoController;

    EditText name_ed;
    Button next_btn;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_modify_username;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.my_nickname);
        name_ed = (EditText) findViewById(R.id.name_ed);
        next_btn = (Button) findViewById(R.id.next_btn);

        // When StringUtils.isNull rejects the name the field stays empty; otherwise the caret goes
        // after the text, so "Tom" gives selection 3.
        String userName = modifyUserInfoController.getUserName();
        if (!StringUtils.isNull(userName)) {
            int len = userName.length();
            name_ed.setText(userName);
            name_ed.setSelection(len);
        }
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void setListener() {

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Surrounding spaces are trimmed before both checks, so the name that is sent has
                // none.
                String mineName = name_ed.getText().toString().trim();

                // Length is checked first, with bounds 4 and 16 passed to
                // StringUtils.isSizeInRange, so a failing name never reaches the pattern.
                if (!StringUtils.isSizeInRange(mineName, 4, 16)) {
                    ToastUtils.showToast(mContext, "命名长度为2~8字,请修改。");
                } else {
                    // 仅允许输入大小写字母、汉字及数字
                    String regex = "([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*([a-z]|[A-Z]|[\\u4e00-\\u9fa5])+([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])*";
                    Pattern pat = Pattern.compile(regex);
                    boolean result = pat.matcher(mineName).matches();
                    if (!result) {
                        ToastUtils.showToast(mContext, "命名中含有非法字符,请修改。");
                    } else {
                        // The dialog stays up until onEventMainThread dismisses it when the result
                        // event arrives.
                        PhoneProgressDialog.showRoundDialog(ModifyUserInfoActivity.this, "", null);
                        modifyUserInfoController.requestModifyUserInfo(mineName);
                    }
                }

            }
        });

    }

    public void onEventMainThread(ModifyUserInfoController.ModifyUserInfoEvent event) {
        PhoneProgressDialog.dismissDialog();
        // The server message is shown for success and failure alike; on failure the screen stays
        // open so the user can try again.
        ToastUtils.showToast(mContext, event.encryptDO.message);
        if (event.encryptDO.error_code == 0) {
            finish();
        }
    }

}
