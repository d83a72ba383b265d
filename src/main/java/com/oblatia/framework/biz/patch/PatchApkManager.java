/*
 * Downloads, checks and installs hot-fix patch files through a PatchManager, and keeps the
 * bookkeeping in PatchRefreshManager. A caller runs init once with the client version, then calls
 * defaultProcess with a PatchInfo. That step records the expected digest and downloads to a
 * temporary directory. It moves the file into the ready directory only if the file's computed
 * digest was recorded, then adds each file in that directory to the PatchManager. An optional
 * monitor flag, stored per client version, makes init skip loading patches until applyFinish
 * clears it.
 */
package com.oblatia.framework.biz.patch;

import android.content.Context;

import com.alipay.euler.andfix.patch.PatchManager;
import com.alipay.euler.andfix.util.FileUtil;
import com.valbero.sdk.core.LogUtils;

import android.util.Base64;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * patch安装
 */
public class PatchApkManager {
    /**
     * Null until init runs, as is patchRefreshManager; the other instance methods dereference
     * them, so init must come first.
     */
    private PatchManager mPatchManager;
    private final static String TAG = "PatchApkManager";

    private final static String APATCH_TMP_DOWNLOAD = "/patch-tmp/";

    private final static String APATCH_TMP_DOWNLOAD_NAME = "-tmp.apatch";

    private final static String APATCH_VALID_DIR = "/patch-ready/";

    private final static String APATCH_NAME = "out.apatch";

    private PatchRefreshManager patchRefreshManager;
    /**
     * When true, applying a patch sets the stored monitor flag, and init skips loadPatch while
     * that flag is true.
     */
    private boolean needMonitor;
    /**
     * The version passed to init; it picks the preferences file for the monitor flag and for
     * clearPatch, which may differ from the clientVersion carried in a PatchInfo.
     */
    private String clientVersion;

    /**
     * The instance is created when Holder is first initialized, which happens on the first
     * getInstance call.
     */
    static class Holder {
        static PatchApkManager instance = new PatchApkManager();
    }

    public static PatchApkManager getInstance() {
        return Holder.instance;
    }

    public void init(Context context, String version, boolean monitor) {
        mPatchManager = new PatchManager(context);
        patchRefreshManager = new PatchRefreshManager(context);
        mPatchManager.init(version);    //current version code
        this.needMonitor = monitor;
        clientVersion = version;
        LogUtils.d(TAG, "inited.");
        // getMonitorStatus defaults to true, so with monitor on and no flag stored yet for this
        // version, loading is skipped as well.
        if(monitor && patchRefreshManager.getMonitorStatus(clientVersion)) {
            LogUtils.d("not load apatch. needMonitor , monitorStaus :" + monitor + " " + patchRefreshManager.getMonitorStatus(clientVersion));   //不执行load流程
        } else {
            mPatchManager.loadPatch();
            LogUtils.d(TAG, "apatch loaded.");
        }
    }

    private PatchApkManager() {

    }

    private void applyPatch(Context context) {
        try {
            File validDir = new File(context.getFilesDir() + APATCH_VALID_DIR);
            if (validDir.exists()) {
                // Each file is handed to addPatch by its path and then deleted, so a later call
                // finds the directory empty unless a new download lands there.
                File patchFiles[] = validDir.listFiles();
                File patchFile;
                for (int i = 0; i < patchFiles.length; i++) {
                    patchFile = patchFiles[i];
                    mPatchManager.addPatch(patchFile.getAbsolutePath());
                    LogUtils.d(TAG, "apatch:" + patchFile.getAbsolutePath() + " added.");
                    patchFile.delete();
                }
                // Set only after the loop completes; an exception inside the loop skips this and
                // is just logged.
                if (needMonitor) {
                    patchRefreshManager.setMonitorStatus(clientVersion, true);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
        }

    }


    private File downloadPatch(Context context, PatchInfo info) {
        if (info == null) {
            return null;
        }

        try {
            // Downloads into patch-tmp under the app's files directory; a null result means the
            // download failed.
            File downloadedTmp = patchRefreshManager.downloadPatch(info.downloadUrl,context.getFilesDir() + APATCH_TMP_DOWNLOAD);
            if (downloadedTmp == null) {
                /**
                 * clear local apatch files
                 */
                clearPatch(context);
                LogUtils.e(TAG, "download file failed");
                return null;
            }

            // 检查下载文件的摘要是否已保存，是则放入正式目录
            boolean validToCopy = patchRefreshManager.checkMd5Exist(info.clientVersion, getFileMd5(downloadedTmp), info.patchVersion);
            // Passes only when the downloaded file's computed digest equals a digest already saved
            // under the same patchVersion, which defaultProcess arranges by saving info.md5 first;
            // a null digest never passes.
            if (validToCopy) {
                File validDir = new File(context.getFilesDir() + APATCH_VALID_DIR);
                if (!validDir.exists()) {
                    validDir.mkdir();
                }
                // Fixed name, so each accepted download replaces the previous one in the ready
                // directory.
                File patchFile = new File(context.getFilesDir() + APATCH_VALID_DIR + APATCH_NAME);
				/*
				 * original apatch is overwrite
				 */
                if (patchFile.exists()) {
                    patchFile.delete();
                } else
                    patchFile.createNewFile();
                FileUtil.copyFile(downloadedTmp, patchFile); // copy the
                // downloaded file
                // to valid dir
                downloadedTmp.delete(); // clean tmpdirectory
                return patchFile;

            } else
                return null;

        } catch (Exception e) {
            // Any failure while checking or copying yields null, which defaultProcess treats as a
            // rejected patch.
            LogUtils.d(e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Opens the file as a jar and computes a SHA-1 over its classes.dex entry, returned as Base64
     * without line breaks; returns null if the entry is missing or reading fails.
     */
    private String getFileMd5(File file) {
        String md5 = null;
        JarFile jar = null;
        InputStream in = null;
        try {
            jar = new JarFile(file);
            JarEntry entry = jar.getJarEntry("classes.dex");
            if (entry != null) {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                in = jar.getInputStream(entry);
                // Reads in 8 KB chunks, so the entry is never held in memory whole.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
                md5 = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the entry stream before the jar it came from.
            try {
                if (in != null) {
                    in.close();
                }
                if (jar != null) {
                    jar.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return md5;
    }


    //检查md5是否存在于保存md5的sp中
    boolean checkNeedDownload(PatchInfo info) {
        return patchRefreshManager.checkNeedDownload(info);
    }


    /**
     * Clears the monitor flag for the init version, so the next init loads patches again.
     */
    public void applyFinish() {
        patchRefreshManager.setMonitorStatus(clientVersion,false);
    }

    /**
     * Does nothing when checkNeedDownload is false, which happens when a required field is empty
     * or this digest and patchVersion pair is already recorded.
     */
    public void defaultProcess(Context context, PatchInfo info) {
        boolean needDownload = checkNeedDownload(info);
        LogUtils.d(TAG, " need download? " + needDownload);
        if (needDownload) { // this case needs to download the apatch
            // Saving before the download is what lets downloadPatch's digest check succeed; on
            // failure the record is removed again, so the same info triggers a new attempt next
            // time.
            patchRefreshManager.saveMd5(info.clientVersion, info.md5, info.patchVersion); //先保存起来
            File validPatch = downloadPatch(context, info);
            if (validPatch != null) { // 下载成功了!!!
                applyPatch(context);
            } else { // 未通过校验或复制失败，不再当作已有补丁
                patchRefreshManager.removeMd5(info.clientVersion, info.md5, info.patchVersion);
            }
        }
    }

    /**
     * Removes every patch from the PatchManager, calls delete on the ready directory, then clears
     * all keys, monitor flag included, in the preferences file for the init version.
     */
    public void clearPatch(Context context) {
        LogUtils.d(TAG, "clearPatch");
        mPatchManager.removeAllPatch();
        File validDir = new File(context.getFilesDir() + APATCH_VALID_DIR);
        if(validDir.exists()) {
            validDir.delete();
        }
        patchRefreshManager.clearSP(clientVersion);
    }

}
