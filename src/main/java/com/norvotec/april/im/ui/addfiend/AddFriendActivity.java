/*
 * Screen where the user types a phone number to look up another user. A tap on add_friend_btn
 * checks the text, shows a progress dialog and calls AddFriendController.friendQuery. The answer
 * arrives as FriendQueryEventBus in onEventMainThread, which closes the dialog and either opens
 * UserInfoActivity with the result or logs the error message.
 */
package com.norvotec.april.im.ui.addfiend;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.FriendQueryEventBus;

import javax.inject.Inject;

public class AddFriendActivity extends ImBaseActvity {

    @Inject
    AddFriendController addFriendController;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_addfriend;
    }

    private EditText add_friend_et;

    @Override
    protected void initView() {
        add_friend_et = (EditText) findViewById(R.id.add_friend_et);
    }

    @Override
    protected void initLogic() {
        titleBarCommon.setTitle(R.string.add_friend);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.add_friend_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = add_friend_et.getText().toString();
                // Empty input is ignored without feedback. Non-empty text that fails isMobilePhone
                // gets a toast and sends no request, so the dialog opens only for a query that is
                // actually sent.
                if (!TextUtils.isEmpty(account)) {
                    if (!StringUtils.isMobilePhone(account)) {
                        ToastUtils.showToast(AddFriendActivity.this, "请输入正确的手机号码");
                    } else {
                        showProgressDialog("");
                        addFriendController.friendQuery(account);
                    }
                }
            }
        });

        findViewById(R.id.clear_edite_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the field; a query already sent is not affected.
                add_friend_et.setText("");
            }
        });
    }

    public void onEventMainThread(FriendQueryEventBus eventBus) {
        // The dialog closes before the branch, so it is dismissed on success and on failure alike.
        dismissProgressDalog();
        if (eventBus.isSuccess) {
            UserInfoActivity.start(this, eventBus.addFriendMdoe);
        } else {
            LogUtils.e("errorMsg=" + eventBus.errorMsg);
        }
    }
}
