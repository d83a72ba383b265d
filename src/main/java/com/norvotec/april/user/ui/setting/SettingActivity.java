/*
 * Settings screen that supplies activity_setting as its layout and wires its rows to actions.
 * initView sets the title, looks up the rows and shows the environment section only when
 * ConfigHelper reports a debug build. setListener opens the about page, or an environment switch
 * dialog backed by the controller's ConfigManager. Both injected objects must be in place before
 * initView and setListener run, or their calls throw.
 */
package com.norvotec.april.user.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvotec.april.common.ConfigHelper;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.env.EnvSwitchDialog;
import com.norvotec.april.common.util.JumpHelper;
import com.norvotec.april.user.R;
import com.norvotec.april.user.ui.about.AboutActivity;

import javax.inject.Inject;

/**
 * 设置页面
 */

public class SettingActivity extends AprilActivity {
    private TextView mTvNotification;         //消息通知
    private TextView mTvCommon;               //通用
    private TextView mTvDot;                  //关于点点
    private RelativeLayout mRlAbout;          //关于
    /**
     * Package-private so the injection adapter can assign it directly; it stays null until
     * injection has run.
     */
    @Inject
    SettingController settingController;
    @Inject
    ConfigHelper configHelper;
    RelativeLayout rlEnvSwitchDialogSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        titleBarCommon.getTitle().setText(R.string.s_setting);
        mTvNotification = (TextView) findViewById(R.id.tv_notification);
        mTvCommon = (TextView) findViewById(R.id.tv_common);
        mTvDot = (TextView) findViewById(R.id.tv_dot);
        mRlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        LinearLayout evn_ly = (LinearLayout) findViewById(R.id.evn_ly);
        rlEnvSwitchDialogSetting = (RelativeLayout) findViewById(R.id.EnvSwitchDialogSetting);

        // Visibility is only ever raised here; in a non-debug build the section keeps whatever
        // visibility the layout gives it.
        if (configHelper.isDebug()) {
            evn_ly.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void setListener() {
        mTvNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTvCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mRlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.doIntent(SettingActivity.this, AboutActivity.class);
            }
        });
        rlEnvSwitchDialogSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, and it uses the ConfigManager that the
                // controller received through injection.
                new EnvSwitchDialog(SettingActivity.this, settingController.getConfigManager()).show();
            }
        });
    }
}
