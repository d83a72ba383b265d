/*
 * Finds the current process name by matching this process id against ActivityManager's
 * running-process list.
 */
package com.norvotec.april.im.config;

import android.app.ActivityManager;
import android.content.Context;

public class SystemUtil {

    /**
     * 当前进程名，查不到时返回 null。
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The service or the list can be null, and both cases fall through to null, as does a pid
        // with no match.
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
