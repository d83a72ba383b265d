/*
 * Debug dialog that edits the API base URL. The field starts with ConfigManager's current base
 * URL. Confirm saves the typed text, the neutral button saves null, and cancel just closes. Each
 * save updates API's host at once.
 */
package com.norvotec.april.common.env;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.API;
import com.oblatia.framework.biz.config.ConfigManager;

/**
 * 调试环境切换: 修改接口地址(保存到 ConfigManager, 立即生效)
 */
public class EnvSwitchDialog {
    private final Activity activity;
    private final ConfigManager configManager;

    public EnvSwitchDialog(Activity activity, ConfigManager configManager) {
        this.activity = activity;
        this.configManager = configManager;
    }

    public void show() {
        // Final so the confirm listener can read the typed text after the dialog is shown.
        final EditText hostEt = new EditText(activity);
        hostEt.setText(configManager.getBaseUrl());
        new AlertDialog.Builder(activity).setTitle("切换环境").setView(hostEt)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save(hostEt.getText().toString());
                    }
                }).setNeutralButton("默认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save(null);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void save(String host) {
        configManager.setHost(host);
        // The base URL is read back from ConfigManager instead of using host directly. API and the
        // toast then show the effective value, which after a null save is ConfigManager's
        // fallback.
        API.setHost(configManager.getBaseUrl());
        ToastUtils.showToast(activity, "接口地址: " + configManager.getBaseUrl());
    }
}
