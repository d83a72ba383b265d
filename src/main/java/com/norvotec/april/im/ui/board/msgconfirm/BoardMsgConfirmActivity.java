/*
 * Shows, for one notice, which recipients have confirmed it and which have not, as two grids with
 * counts in their headings. The notice id arrives in the start intent. initLogic reads it, builds
 * the two adapters and asks ConfirmController for both lists, whose result returns as
 * NoticeReadListEventBus. Pull to refresh repeats that request, and tapping an unconfirmed person
 * calls their mobile number. Live read receipts from NIM move people from the unconfirmed grid to
 * the confirmed one; that observer is registered in setListener and removed in onDestroy.
 */
package com.norvotec.april.im.ui.board.msgconfirm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.customnotification.CustomNotificationUtil;
import com.norvotec.april.im.dbmodel.TeacherNotifyMessagMode;
import com.norvotec.april.im.eventbus.NoticeReadListEventBus;
import com.norvotec.april.im.observer.CustomNotificationObserver;
import com.norvotec.april.im.ui.board.mode.NoticeReadListMode;
import com.norvotec.april.im.widgets.LinearGrid;
import com.oblatia.framework.ui.widgets.PullSwipeRefreshLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import javax.inject.Inject;

/**
 * Description:[老师通知家长/学科老师通知 班主任的   信息详情 查看界面]<br/>
 */

public class BoardMsgConfirmActivity extends ImBaseActvity {
    private PullSwipeRefreshLayout refreshview;

    private TextView unConfirm_tv, isConfirm_tv;
    private LinearGrid unConfirm_lg, isConfirm_lg;
    private View un_read_rootview, read_root_view, lineView;
    private BoardMsgConfirmAdapter unConfirmAdapter, isConfirmAdapter;
    private String notice_id;
    @Inject
    ConfirmController confirmController;

    /**
     * The notice id travels as the notice_id extra and is read back in initLogic.
     * FLAG_ACTIVITY_SINGLE_TOP stops a second copy being stacked when this screen is already on
     * top.
     */
    public static void start(Context context, String noticeid) {
        Intent intent = new Intent();
        intent.setClass(context, BoardMsgConfirmActivity.class);
        intent.putExtra("notice_id", noticeid);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_boardmsgconfirm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        register(false);
    }

    @Override
    protected void initView() {
        refreshview = (PullSwipeRefreshLayout) findViewById(R.id.refreshview);
        unConfirm_tv = (TextView) findViewById(R.id.board_un_confirm_tv);
        unConfirm_lg = (LinearGrid) findViewById(R.id.board_un_confirm_lg);
        isConfirm_tv = (TextView) findViewById(R.id.board_is_confirm_tv);
        isConfirm_lg = (LinearGrid) findViewById(R.id.board_is_confirm_lg);
        un_read_rootview = findViewById(R.id.un_read_rootview);
        lineView = findViewById(R.id.line_view);
        read_root_view = findViewById(R.id.read_root_view);
        titleBarCommon.setTitle(R.string.confirm_name);
    }

    @Override
    protected void initLogic() {
        notice_id = getIntent().getStringExtra("notice_id");
        // Only the unconfirmed adapter gets isUnRead set to true, which shows the call icon on its
        // items.
        unConfirmAdapter = new BoardMsgConfirmAdapter(this, unConfirm_lg, true);
        isConfirmAdapter = new BoardMsgConfirmAdapter(this, isConfirm_lg);
        unConfirm_lg.setAdapter(unConfirmAdapter, 0);
        isConfirm_lg.setAdapter(isConfirmAdapter, 0);
        // The dialog is closed in the NoticeReadListEventBus handler whatever the result.
        showProgressDialog("");
        loadReadList();
    }

    @Override
    protected void setListener() {
        register(true);
        refreshview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReadList();
            }
        });
        // Only the unconfirmed grid gets a click listener. getData returns null for an
        // out-of-range position, so such a tap does nothing.
        unConfirm_lg.setOnLinearGridItemClickListener(new LinearGrid.OnLinearGridItemClickListener_L() {
            @Override
            public void onLinearGridClickListener(View v, int position) {
                // 点击 拨打 电话
                NoticeReadListMode noticeReadListMode = unConfirmAdapter.getData(position);
                if (noticeReadListMode != null) {
                    callPhone(noticeReadListMode.getMobile());
                }
            }
        });
    }

    private void loadReadList() {
        confirmController.notice_read_list(notice_id);
    }

    /**
     * On success both grids are replaced entirely. On failure they keep their rows and the user is
     * told to pull to reload. The spinner and the dialog close in both cases.
     */
    public void onEventMainThread(NoticeReadListEventBus eventBus) {
        refreshview.setRefreshing(false);
        dismissProgressDalog();
        if (eventBus.isSuccess) {
            unConfirmAdapter.setDatas(eventBus.noReadList);
            isConfirmAdapter.setDatas(eventBus.readList);
            checkReadShow();
        } else {
            ToastUtils.showToast(this, "网络出错,下拉重新加载");
        }

    }


    /**
     * A read receipt (type 1, isReceiver not 0) for this notice moves the sender from unconfirmed to confirmed
     * without a reload. If the sender is not in the unconfirmed list, nothing changes, so a
     * repeated receipt is not counted twice.
     */
    private CustomNotificationObserver customNotificationObserver = new CustomNotificationObserver() {
        @Override
        public void onEvent(CustomNotification message) {
            super.onEvent(message);
            String json = message.getContent();
            int type = CustomNotificationUtil.ParseCustomNotificationProtocol(json);
            if (type == CustomNotificationUtil.SEND_TEACHER_NODIFY) {
                TeacherNotifyMessagMode teacherNotifyMessagMode = JSON.parseObject(message.getContent(), TeacherNotifyMessagMode.class);
                if (teacherNotifyMessagMode.getIsReceiver() != 0 && notice_id.equals(teacherNotifyMessagMode.getNotificationID())) {
                    // 家长回执 确认 已经查看
                    // 根据sendID 找到list中的 家长数据
                    NoticeReadListMode noticeReadListMode = unConfirmAdapter.getAndRemoveData(teacherNotifyMessagMode.getSenderID());
                    if (noticeReadListMode != null) {
                        isConfirmAdapter.addData(noticeReadListMode);
                        checkReadShow();
                    }
                }
            }

        }
    };

    private void register(boolean isRegister) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeCustomNotification(customNotificationObserver, isRegister);
    }

    /**
     * Refreshes both heading counts, then hides empty sections. With 0 unconfirmed and 5
     * confirmed, only the confirmed block shows. With 3 unconfirmed and 0 confirmed, only the
     * unconfirmed block shows. With both at 0, only the unconfirmed block and the divider are
     * hidden, because the else-if branch is skipped. The divider stays visible only when both
     * sections have rows.
     */
    private void checkReadShow() {
        int readSize = isConfirmAdapter.getCount();
        int unReadSize = unConfirmAdapter.getCount();
        unConfirm_tv.setText(getString(R.string.un_confirm, unReadSize));
        isConfirm_tv.setText(getString(R.string.is_confirm, readSize));
        // All three views are first set visible, so a section hidden by an earlier call reappears
        // once it has rows again.
        lineView.setVisibility(View.VISIBLE);
        un_read_rootview.setVisibility(View.VISIBLE);
        read_root_view.setVisibility(View.VISIBLE);
        if (unReadSize <= 0) {
            lineView.setVisibility(View.GONE);
            un_read_rootview.setVisibility(View.GONE);
        } else if (readSize <= 0) {
            lineView.setVisibility(View.GONE);
            read_root_view.setVisibility(View.GONE);
        }
    }
}
