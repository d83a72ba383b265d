/*
 * Caches web resources as files named by the MD5 of their URL, in a webcache folder under
 * CacheDisc's directory. readCache only opens a file that already exists, and filling the cache is
 * a separate step. requestNetToCache downloads on one background thread into a .tmp file and
 * renames it into place, so readers never open a half-written entry.
 */
package com.oblatia.framework.biz.ui.webview.cache;

import android.content.Context;

import com.oblatia.framework.biz.util.CacheDisc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网页静态资源（图片、js、css）缓存：文件名为地址的 MD5，未命中时在后台下载，下次直接读缓存。
 */
public class WebViewCacheManager {

    private static WebViewCacheManager instance;
    private final File dir;
    /**
     * One thread means downloads run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private WebViewCacheManager(Context context) {
        dir = new File(CacheDisc.getCacheFile(context), "webcache");
        // The directory is fixed when the singleton is first created and is not chosen again
        // later.
        dir.mkdirs();
    }

    public static synchronized WebViewCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new WebViewCacheManager(context.getApplicationContext());
        }
        return instance;
    }

    /** 命中返回输入流，否则 null */
    public InputStream readCache(String url) {
        File file = new File(dir, md5(url));
        try {
            // The caller owns the returned stream and must close it.
            return file.exists() ? new FileInputStream(file) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void requestNetToCache(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(dir, md5(url) + ".tmp");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Any status other than 200 caches nothing and leaves no file.
                    if (conn.getResponseCode() != 200) {
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(tmp);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    // Renaming only after the whole body is written keeps readCache from opening a
                    // partial file.
                    tmp.renameTo(new File(dir, md5(url)));
                } catch (Exception e) {
                    // Removes a partly written download so a failed request leaves no .tmp behind.
                    tmp.delete();
                }
            }
        });
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // Two lowercase hex digits per byte give a 32-character file name.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Falls back to the decimal string hash, which may be negative, if MD5 or UTF-8 is
            // unavailable.
            return String.valueOf(s.hashCode());
        }
    }
}
