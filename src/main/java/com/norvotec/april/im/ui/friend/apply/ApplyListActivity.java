/*
 * Shows the account's friend applications in a list with an empty-state view and lets the user
 * accept them. initLogic asks ApplyController for the list, and the ApplyListEvent handler appends
 * the parsed entries to the adapter. A tap on an accept button goes from the adapter's listener to
 * requestAccessAddFriend. When the reply has a zero error code, the ApplyAddFriendEvent handler
 * marks that row accepted, notifies InfantsDispatcher and redraws the list.
 */
package com.norvotec.april.im.ui.friend.apply;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.InfantsDispatcher;

import javax.inject.Inject;

/**
 * action: 好友申请列表
 */
public class ApplyListActivity extends AprilActivity {

    @Inject
    ApplyController applyController;

    String tid;

    ListView listView;
    ApplyListAdapter mListAdapter;

    View empty_ly;

    public static void enterActivity(Context context, String tid) {
        Intent intent = new Intent(context, ApplyListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apply;
    }

    @Override
    protected void initView() {

        tid = getIntent().getStringExtra("tid");

        titleBarCommon.setTitle(R.string.s_mine_new_friend);

        listView = (ListView) findViewById(R.id.list);
        empty_ly = findViewById(R.id.empty_ly);
        ImageView photo_guide = (ImageView) findViewById(R.id.photo_guide);
        TextView tv_tips = (TextView) findViewById(R.id.tv_tips);

        photo_guide.setImageResource(R.drawable.apk_empty_friend);
        tv_tips.setText(R.string.empty_apply_friend_tip);

        // The empty layout, with the friend-specific image and tip set just above, shows whenever
        // the adapter has no rows.
        listView.setEmptyView(empty_ly);

        mListAdapter = new ApplyListAdapter(mContext, applyController.getAccid(), new ApplyListAdapter.AccessApplyListener() {
            @Override
            public void accessApply(ApplyDO bean, int pos) {

                // The double-click guard keeps one tap from sending two accept requests. Type 3
                // and an empty message are fixed values for this call.
                if(!ClickUtil.isFastDoubleClick()) {
                    applyController.requestAccessAddFriend(bean.getAccid(), 3, "", pos);
                }
            }
        });

        listView.setAdapter(mListAdapter);

    }

    @Override
    protected void initLogic() {
        applyController.requestApplyAddFriendList();
    }

    @Override
    protected void setListener() {

    }

    public void onEventMainThread(ApplyController.ApplyListEvent event) {

        // The server message is toasted for every list response, whether it succeeded or not.
        ToastUtils.showToast(mContext, event.encryptDO.message);

        // Entries are appended to what the adapter already holds, not put in its place.
        if (event.models != null) {
            mListAdapter.appendData(event.models);
        }
    }

    public void onEventMainThread(ApplyController.ApplyAddFriendEvent event) {

        ToastUtils.showToast(mContext, event.encryptDO.message);

        // Only error_code 0 changes the row. Any other code leaves it as it was, after the toast.
        if (event.encryptDO.error_code == 0) {

            // The row is found by the position captured when the button was tapped. A null item
            // skips both the status change and the dispatcher call.
            ApplyDO model = mListAdapter.getItem(event.position);

            if (model != null) {
                // Status 1 is what the adapter draws as accepted, and it also makes the row's
                // button ignore further taps.
                model.setStatus(1);
                InfantsDispatcher.getInstance().accessForAddFriend(model.getAccid());
            }

            mListAdapter.notifyDataSetChanged();
        }
    }
}
