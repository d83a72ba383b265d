/*
 * Shows a spinner and a message while MultiDex.install runs on a background thread. On the main
 * thread it then passes the application to LinganApplication.installFinish and closes.
 */
package com.oblatia.framework.biz.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.framework.biz.LinganApplication;

/**
 * 首次启动（API 21 以下）在 ":mini" 进程里安装第二个 dex，完成后写标志文件，主进程停止等待。
 */
public class LoadResActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(this));
        TextView tv = new TextView(this);
        tv.setText("正在初始化，请稍候...");
        layout.addView(tv);
        setContentView(layout);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread because installing extracts and loads dex files, which
                // can take seconds.
                MultiDex.install(getApplication());
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                ((LinganApplication) getApplication()).installFinish(getApplication());
                // finish is reached only after installFinish returns, so this screen stays until
                // that call completes.
                finish();
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // 安装完成前不允许退出
    }
}
