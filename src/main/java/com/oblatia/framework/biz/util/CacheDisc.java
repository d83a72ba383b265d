/*
 * Picks a cache directory, preferring app-specific external storage when it is mounted and
 * otherwise using the internal cache, and creates the directory if it is missing.
 */
package com.oblatia.framework.biz.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 图片、下载等文件的缓存目录：有外部存储时用外部缓存目录，否则用内部缓存目录。
 */
public class CacheDisc {

    public static File getCacheFile(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // cache is used then too.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
