/*
 * Tells whether external storage is mounted with read and write access.
 */
package com.valbero.sdk.core;

import android.os.Environment;

public class FileUtils {

    public static boolean isExistSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
