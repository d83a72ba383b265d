/*
 * Application base that, below Lollipop, installs MultiDex and can block startup until a flag file
 * appears. attachBaseContext checks whether the process is a ':mini' quick-start process and
 * whether a flag file named after getSecondDexSHA1 exists. If the flag is missing and this app's
 * task is in front, it launches LoadResActivity and polls for the flag before calling
 * MultiDex.install; installFinish creates that flag. onCreate then stores the static instance,
 * initializes CrashManager and builds a ConfigSwitch whose slots gate optional services.
 */
package com.oblatia.framework.biz;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;

import com.valbero.sdk.common.filestore.FileStoreProxy;
import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.ui.BaseApplication;
import com.oblatia.framework.biz.ui.ConfigSwitch;
import com.oblatia.framework.biz.ui.LoadResActivity;
import com.oblatia.framework.biz.util.AnonymityUtil;
import com.oblatia.framework.biz.util.CrashManager;
import com.oblatia.framework.biz.util.PackageUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class LinganApplication extends BaseApplication {
    static final String sTAG = "loadDex";

    private static Application application;
    protected ConfigSwitch configSwitch;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LogUtils.d(sTAG, "Application attachBaseContext ");
        // Quick-start processes and Lollipop or newer skip the wait and MultiDex.install and only
        // set the theme.
        if (!quickStart() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The wait needs both checks to hold, the flag missing and this package's task in
            // front; otherwise MultiDex is installed without waiting.
            if (needWait(base) && startFromActivity(base)) {// 第一次要先开启loadDex
                Intent intent = getStartIntent();
                waitForDexopt(base, intent);
            }
            MultiDex.install(this);
            handleTheme();
        } else {
            handleTheme();
        }
    }

    private void handleTheme() {
        // KitKat alone gets the normal theme; every other level, including those below KitKat,
        // gets the translucent one.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTheme(com.oblatia.framework.ui.R.style.ApplicationThemeNormal);
        } else {
            setTheme(com.oblatia.framework.ui.R.style.ApplicationThemeTranscult);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before CrashManager and initConf run, so getApplication returns this instance from
        // here on.
        application = this;
        CrashManager.getInstance().init(getBaseContext());
        initConf();
    }

    public static Application getApplication() {
        return application;
    }

    private void initNative() {
        AnonymityUtil.init(this);
    }

    protected void initConf() {
        initConfigSwitch();

        if (configSwitch.isOn(0)) {
        }

        // Slot 1 gates the file store, and a quick-start process turns it off in initConfigSwitch.
        if (configSwitch.isOn(1)) {
            FileStoreProxy.init(this);
        }
    }

    protected void initConfigSwitch() {
        // Six slots; quick start clears slots 0 to 4 and leaves slot 5 at whatever ConfigSwitch
        // sets by default.
        configSwitch = new ConfigSwitch(6);
        if (quickStart()) {
            configSwitch.setConfig(0, false);
            configSwitch.setConfig(1, false);
            configSwitch.setConfig(2, false);
            configSwitch.setConfig(3, false);
            configSwitch.setConfig(4, false);
        }
    }

    protected boolean quickStart() {
        String curProcessName = getCurProcessName(this);
        if (StringUtils.contains(curProcessName, ":mini")) {// quickStart
            LogUtils.d(sTAG, ":mini start!");
            return true;
        }
        return false;
    }

    protected boolean needWait(Context context) {
        File file = getFlagFile(context);
        return !file.exists();
    }

    @NonNull
    private File getFlagFile(Context context) {
        // The URL-encoded value is used as the file name, so when that value changes the name
        // points at an absent file and needWait is true again.
        String flag = Uri.encode(getSecondDexSHA1(context));
        LogUtils.d(sTAG, "dex2-sha1 " + flag);
        File dir = context.getFilesDir();
        File file = new File(dir + "/" + flag);
        LogUtils.d(sTAG, "need file exist?" + file.exists());
        return file;
    }

    private boolean startFromActivity(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is read; a match with this package means the start came from one
            // of its activities, and any exception yields false.
            List<ActivityManager.RunningTaskInfo> runTasks = am.getRunningTasks(1);
            if (runTasks != null && !runTasks.isEmpty()) {
                PackageInfo pkgInfo = PackageUtil.getPackageInfo(context);
                if (StringUtils.equals(runTasks.get(0).topActivity.getPackageName(), pkgInfo.packageName)) {
                    return true;
                }
            }

        } catch (Exception e) {
            LogUtils.e(e.getLocalizedMessage());
        }
        return false;
    }

    private String getSecondDexSHA1(Context context) {
        return AnonymityUtil.getMFEntrySHA1(context, "classes2.dex");
    }

    /**
     * Creates the flag file that needWait and waitForDexopt look for; an existing file is left
     * alone and an IOException is only logged.
     */
    public void installFinish(Context context) {
        File file = getFlagFile(context);
        if (!file.exists()) {
            try {
                file.createNewFile();
                LogUtils.d(sTAG, "create file");
            } catch (IOException e) {
                LogUtils.e(sTAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Matches this process's pid against the running processes; returns null when none match or
     * the lookup throws.
     */
    public static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    protected Intent getStartIntent() {
        Intent intent = new Intent(getBaseContext(), LoadResActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Starts the given activity, then blocks the calling thread, polling every 200 ms until the
     * flag file exists or the limit passes: 15000 ms, or 30000 ms below Honeycomb MR1. A null
     * intent returns at once.
     */
    public void waitForDexopt(Context base, Intent intent) {
        if (intent != null) {
            base.startActivity(intent);
            long startWait = System.currentTimeMillis();
            long waitTime = 15000;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                waitTime = 30000;
            }
            while (needWait(base)) {
                try {
                    long nowWait = (System.currentTimeMillis() - startWait);
                    LogUtils.d(sTAG, "wait ms :" + nowWait);
                    if (nowWait < waitTime) {
                        Thread.sleep(200);
                    } else {
                        return;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed and polling goes on, so the time limit still
                    // ends the loop.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Always throws here, so subclasses must override it before it is called.
     */
    public boolean isProduct() {
        throw new RuntimeException("need  override!");
    }
}
