/*
 * Installs itself as the process-wide default uncaught-exception handler. For each uncaught
 * throwable it writes the thread name and stack trace to a timestamped file under the app's
 * files/crash directory, then passes the throwable on to the handler that was installed before.
 * getInstance lazily creates one shared instance, and init must run with a Context before a crash
 * because uncaughtException writes into the directory init sets.
 */
package com.oblatia.framework.biz.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常记录到 files/crash/ 下，再交给系统原来的处理器。
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {

    private static CrashManager instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private File dir;

    public static synchronized CrashManager getInstance() {
        if (instance == null) {
            instance = new CrashManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first call installs the handler and later calls return here. A second install
        // would record this instance as the previous handler, and chaining to it would then call
        // itself without end.
        if (dir != null) {
            return;
        }
        dir = new File(context.getFilesDir(), "crash");
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            dir.mkdirs();
            // Names resolve to the second and FileWriter truncates, so two crashes within the same
            // second share one file and the later log replaces the earlier one.
            String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
            PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, name)));
            pw.println("thread: " + thread.getName());
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            Log.e("CrashManager", "write crash log failed", e);
        }
        // Handing on keeps the platform's usual crash handling; with no earlier handler the method
        // simply returns.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
