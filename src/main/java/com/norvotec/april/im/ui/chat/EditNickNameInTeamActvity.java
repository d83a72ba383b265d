/*
 * Edits how the current user is named within one team. start puts the team id and an int mode in
 * the intent. initLogic reads them and, based on ChatController.isTeacher, shows either a single
 * nickname field or baby name and relation fields, prefilled from ChatController. Saving builds
 * the nickname, checks it and calls updateTeamNickName. The UpdateTeamNickNameEventBus reply
 * closes the screen on success or shows the error.
 */
package com.norvotec.april.im.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.UpdateTeamNickNameEventBus;

import javax.inject.Inject;

/**
 * 修改我在班级里的昵称：老师填称呼，家长填宝宝名字和关系
 */
public class EditNickNameInTeamActvity extends ImBaseActvity {

    @Inject
    ChatController chatController;

    private EditText nick_name_et, baby_name_et, baby_relation_et;
    private String teamId;
    /**
     * mode is handed to updateTeamNickName unchanged, and its values are not interpreted here.
     */
    private int mode;

    public static void start(Context context, String teamId, int mode) {
        Intent intent = new Intent(context, EditNickNameInTeamActvity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_edit_nick_name_in_team;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.edit_team_nick_name_title);
        nick_name_et = (EditText) findViewById(R.id.nick_name_et);
        baby_name_et = (EditText) findViewById(R.id.baby_name_et);
        baby_relation_et = (EditText) findViewById(R.id.baby_relation_et);
    }

    @Override
    protected void initLogic() {
        teamId = getIntent().getStringExtra("teamId");
        // Defaults to 1 when the intent carries no mode.
        mode = getIntent().getIntExtra("mode", 1);
        // isTeacher picks the fields shown and is asked again on save, so both places must agree.
        if (chatController.isTeacher()) {
            findViewById(R.id.baby_root).setVisibility(View.GONE);
            nick_name_et.setText(chatController.getScreen_name());
        } else {
            nick_name_et.setVisibility(View.GONE);
            baby_name_et.setText(chatController.getBaby_name());
            baby_relation_et.setText(chatController.getBaby_relation());
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.save_nick_name_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String babyName = baby_name_et.getText().toString().trim();
                String relation = baby_relation_et.getText().toString().trim();
                // 家长在班里显示为 宝宝名字+关系
                String nick = chatController.isTeacher() ? nick_name_et.getText().toString().trim() : babyName + relation;
                // Teachers need a non-empty nickname, and parents need both parts. Baby name Tom
                // with relation Dad gives TomDad, while Tom alone is rejected.
                if (StringUtils.isNull(nick) || !chatController.isTeacher() && (StringUtils.isNull(babyName) || StringUtils.isNull(relation))) {
                    ToastUtils.showToast(EditNickNameInTeamActvity.this, "请输入昵称");
                    return;
                }
                // The dialog closes when UpdateTeamNickNameEventBus arrives, whether it succeeded
                // or not.
                showProgressDialog("");
                // The separate baby name and relation are sent with the joined nickname.
                chatController.updateTeamNickName(teamId, mode, nick, babyName, relation);
            }
        });
    }

    public void onEventMainThread(UpdateTeamNickNameEventBus eventBus) {
        dismissProgressDalog();
        if (eventBus.isSuccess) {
            // Only success closes the screen, and on failure the entered text stays for another
            // try.
            finish();
        } else {
            ToastUtils.showToast(this, eventBus.errorMsg);
        }
    }
}
