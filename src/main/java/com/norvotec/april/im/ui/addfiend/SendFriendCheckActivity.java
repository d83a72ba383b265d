/*
 * Screen for sending a friend request with a short note. start passes the target user as a
 * serializable extra. initLogic reads it back and pre-fills the note from the controller's screen
 * name and baby fields. The send button calls addFriend with the target's accid and the edited
 * note. A FriendAddEventBus then closes the progress dialog and shows a success or failure toast.
 */
package com.norvotec.april.im.ui.addfiend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.FriendAddEventBus;
import com.norvotec.april.im.ui.infants.BaseUserInfoDO;

import javax.inject.Inject;

public class SendFriendCheckActivity extends ImBaseActvity {

    @Inject
    AddFriendController addFriendController;

    public static void start(Context context, BaseUserInfoDO addFriendMdoe) {
        Intent intent = new Intent();
        intent.putExtra("friend_query", addFriendMdoe);
        intent.setClass(context, SendFriendCheckActivity.class);
        // With SINGLE_TOP, an instance already on top is reused, and the new extra goes to
        // onNewIntent instead of initLogic.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_send_friend_check;
    }

    private EditText check_msg_et;

    @Override
    protected void initView() {
        check_msg_et = (EditText) findViewById(R.id.check_msg_et);
    }

    @Override
    protected void initLogic() {
        titleBarCommon.setTitle(R.string.add_friend_check);
        addFriendMdoe = (BaseUserInfoDO) getIntent().getSerializableExtra("friend_query");

        String baby_name = addFriendController.getBaby_name();//宝宝名称
        String baby_relationship = addFriendController.getBaby_relation();//关系
        // Both baby fields must be non-empty for the longer text. For example, screen name A, baby
        // B and relation C give 我是A的BC; if either field is empty the text is just 我是A.
        if (TextUtils.isEmpty(baby_name) || TextUtils.isEmpty(baby_relationship))
            check_msg_et.setText("我是" + addFriendController.getScreen_name());
        else
            check_msg_et.setText("我是" + addFriendController.getScreen_name() + "的" + baby_name + baby_relationship);
    }

    private BaseUserInfoDO addFriendMdoe;

    @Override
    protected void setListener() {
        findViewById(R.id.send_check_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before the request and is closed only by the FriendAddEventBus
                // handler.
                showProgressDialog("");
                String msg = check_msg_et.getText().toString();
                addFriendController.addFriend(addFriendMdoe.getAccid(), msg);
            }
        });
    }

    public void onEventMainThread(FriendAddEventBus eventBus) {
        dismissProgressDalog();
        if (eventBus.isSuccess) {
            ToastUtils.showToast(this, getString(R.string.send_add_friend_success));
        } else {
            ToastUtils.showToast(this, getString(R.string.send_fail));
        }
    }

}
