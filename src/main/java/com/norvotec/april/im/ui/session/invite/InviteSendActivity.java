/*
 * Confirm screen for one invitation, launched through start with the InviteMode passed as an
 * extra. The button shows a progress dialog and asks InviteController to accept by tid. The
 * RequestAddTeamEventBus handler closes the dialog, then either records the joined class,
 * requeries the team and finishes, or toasts the error and stays open.
 */
package com.norvotec.april.im.ui.session.invite;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.RequestAddTeamEventBus;
import com.norvotec.april.im.ui.session.invite.mode.InviteMode;
import com.norvotec.april.im.util.IMRelationshipUtil;

import javax.inject.Inject;

/**
 * 确认加入邀请我的班级：接受后保存班级、刷新婴儿页并更新班级群成员。
 */
public class InviteSendActivity extends ImBaseActvity {

    @Inject
    InviteController inviteController;

    private InviteMode inviteMode;

    public static void start(Context context, InviteMode inviteMode) {
        Intent intent = new Intent(context, InviteSendActivity.class);
        // initView reads this "invite" extra back, and the fields below dereference it, so it must
        // be non-null.
        intent.putExtra("invite", inviteMode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_invite_send;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.invite_send_title);
        inviteMode = (InviteMode) getIntent().getSerializableExtra("invite");
        ((TextView) findViewById(R.id.invite_send_group_tv)).setText(inviteMode.getGroup_name());
        ((TextView) findViewById(R.id.invite_send_inviter_tv)).setText(getString(R.string.invite_from, inviteMode.getInviter_name(), inviteMode.getSchool_name()));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.invite_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until the result handler dismisses it.
                showProgressDialog("");
                inviteController.acceptInvite(inviteMode.getTid());
            }
        });
    }

    @Override
    protected void initLogic() {
    }

    /**
     * 成功时 data 为加入的班级
     */
    public void onEventMainThread(RequestAddTeamEventBus eventBus) {
        dismissProgressDalog();
        if (eventBus.isSuccess) {
            // The response JSON is parsed into a ClassesDO and passed on to refresh the infants
            // data.
            IMRelationshipUtil.getInstance().AddClassToRefreshInfants((ClassesDO) eventBus.parseToObj(eventBus.jsonString, ClassesDO.class));
            // The joined team's details are then requeried using the same tid.
            inviteController.requeryTeamDetail(inviteMode.getTid(), false);
            ToastUtils.showToast(this, getString(R.string.invite_join_success));
            finish();
        } else {
            ToastUtils.showToast(this, eventBus.errorMsg);
        }
    }
}
