/*
 * Downloads a URL to a file on a new thread per start call and reports progress through a
 * broadcast, a notification, both or neither, as DownloadConfig selects. download streams the body
 * into dirPath and calls progress only when the whole percent changes. It then reports 100 and
 * opens an .apk with the package installer, while any exception reports -1 instead. The
 * notification id is the URL's hash, so every update for one URL replaces the same notification.
 */
package com.oblatia.framework.biz.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.valbero.sdk.core.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载文件（如 apk）到 dirPath，可在通知栏显示进度、发广播通知进度，apk 下载完成后打开安装。
 */
public class DownloadManager {

    public static final String ACTION_PROGRESS = "com.oblatia.framework.download.PROGRESS";
    private static final String CHANNEL = "download";
    /**
     * Lazily created singleton; the instance itself carries no fields.
     */
    private static DownloadManager instance;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void start(final Context context, final DownloadConfig config) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context because the work can outlive the caller, which is
                // also why the install intent needs FLAG_ACTIVITY_NEW_TASK.
                download(context.getApplicationContext(), config);
            }
        }).start();
    }

    private void download(Context context, DownloadConfig config) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = config.url.hashCode();
        String name = Uri.parse(config.url).getLastPathSegment();
        // The file name is the URL's last path segment, e.g. …/app-release.apk gives
        // app-release.apk; a URL with no path segment gives "download".
        File file = new File(config.dirPath, name == null ? "download" : name);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O and later need a channel before notifying; creating the same channel
                // id again on later downloads does no harm.
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(config.url).openConnection();
            // getContentLength is -1 when the server sends no length, and then every percent below
            // stays 0.
            long total = conn.getContentLength(), done = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int lastPercent = -1;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                // Whole-number percent, e.g. 3,000 of 12,000 bytes gives 25. done is a long, so
                // multiplying by 100 before dividing neither overflows nor truncates to 0 early.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Reports only when the percent changes, so a large file gives one update per
                // percent rather than one per 8 KB read.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress(context, nm, id, config, percent, config.notify_title);
                }
            }
            out.close();
            in.close();
            // Sent after both streams are closed, so a receiver that sees 100 finds the file fully
            // written.
            progress(context, nm, id, config, 100, "下载完成");
            if (file.getName().endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // Only names ending in .apk go to the package installer; other files are just left
                // in dirPath.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            LogUtils.e("DownloadManager", "download failed: " + config.url, e);
            // -1 marks failure for broadcast receivers and shows the failure text without a
            // progress bar.
            progress(context, nm, id, config, -1, "下载失败");
        }
    }

    /**
     * Each call builds a fresh notification under the same id, replacing the previous one for this
     * URL.
     */
    private void progress(Context context, NotificationManager nm, int id, DownloadConfig config, int percent, String text) {
        if (config.isBroadcastProgress) {
            context.sendBroadcast(new Intent(ACTION_PROGRESS).putExtra("url", config.url).putExtra("progress", percent));
        }
        if (config.isShowNotificationProgress) {
            Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
            b.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(text).setOnlyAlertOnce(true);
            // Both 100 and -1 skip the bar, leaving only the title text, such as the completion or
            // failure message.
            if (percent >= 0 && percent < 100) {
                b.setProgress(100, percent, false).setContentText(percent + "%");
            }
            nm.notify(id, b.build());
        }
    }
}
