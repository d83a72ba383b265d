/*
 * Shows the join applications for one group and lets the user approve them. The group id arrives
 * as the tid extra set by enterActivity; initLogic asks the controller for the list, and the list
 * and approval replies come back as events that fill the adapter or mark a row approved. Tapping a
 * row's button goes through the adapter's listener to an approval request.
 */
package com.norvotec.april.im.ui.infants.contact.apply;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.im.R;

import javax.inject.Inject;

public class GroupApplyListActivity extends AprilActivity {

    public static void enterActivity(Context context, String tid) {
        Intent intent = new Intent(context, GroupApplyListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tid",tid);
        context.startActivity(intent);
    }

    @Inject
    GroupApplyController applyController;
    ListView listView;
    GroupApplyListAdapter mListAdapter;
    String tid;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apply;
    }

    @Override
    protected void initView() {
        tid = getIntent().getStringExtra("tid");
        titleBarCommon.setTitle(R.string.s_classes_apply);
        listView = findViewById(R.id.list);
        // The adapter gets the current account id and a listener that turns a button tap into an
        // approval request for that row's applicant.
        mListAdapter = new GroupApplyListAdapter(mContext, applyController.getAccid(), new GroupApplyListAdapter.AccessApplyListener() {
            @Override
            public void accessApply(GroupApplyDO bean, int position) {
                // Taps the click helper reports as fast double-clicks are ignored, so one tap
                // sends one request.
                if (!ClickUtil.isFastDoubleClick()) {
                    applyController.requestAccessGroupApplyTeacher(tid,bean.getAccid(),position);

                }
            }
        });
        listView.setAdapter(mListAdapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initLogic() {
        // Uses the tid stored in initView, so initView must have run first.
        applyController.requestGroupApplyTeacher(tid);
    }

    public void onEventMainThread(GroupApplyController.GetGroupApplyListEvent event) {
        // The server message is shown whether the fetch succeeded or failed.
        ToastUtils.showToast(mContext,event.encryptDO.message);
        if(event.models != null) {
            // New items are added after any already in the adapter rather than replacing them.
            mListAdapter.appendData(event.models);
        }

    }

    public void onEventMainThread(GroupApplyController.ApplyGroupTeacherEvent event) {
        ToastUtils.showToast(mContext,event.encryptDO.message);
        // Only a zero error_code counts as approved; other replies just show their message.
        if(event.encryptDO.error_code == 0 ) {
            GroupApplyDO model = mListAdapter.getItem(event.position);
            if(model != null) {
                // Setting is_audit to 1 makes the row render as accepted on the next redraw.
                model.setIs_audit(1);
            }

            // The applicant is notified only after the server confirms the approval, and the list
            // is redrawn even when no model was found at that position.
            applyController.sendInvenTeamNotification(event.accid, event.teamId);
            mListAdapter.notifyDataSetChanged();
        }
    }
}
