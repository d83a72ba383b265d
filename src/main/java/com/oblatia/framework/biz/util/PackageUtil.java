/*
 * Looks up the PackageInfo of the app's own package with no extra flags. On any exception it
 * prints the trace and returns null, so callers must handle null.
 */
package com.oblatia.framework.biz.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtil {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
