/*
 * Keeps patch bookkeeping in one private SharedPreferences file per client version, named
 * "_sp_patch_valid_" plus the version, and starts downloads through DLManager. Each accepted patch
 * is a boolean key built from its digest and patchVersion, stored next to a monitor flag under a
 * fixed key.
 */
package com.oblatia.framework.biz.patch;

import android.content.Context;
import android.content.SharedPreferences;

import com.valbero.sdk.common.download.bizs.DLManager;
import com.valbero.sdk.core.StringUtils;

import java.io.File;

public class PatchRefreshManager {
    private Context context;
    private static final String SP_NAME_PATCH_VALID = "_sp_patch_valid_";

    private static final String SP_KEY_MONITOR_PERIOD = "monitor-period-patch";

    public PatchRefreshManager(Context context){
        this.context = context;
    }

    //检查md5是否存在于保存md5的sp中
    boolean checkNeedDownload(PatchInfo info) {
        // patchVersion may be empty; only the other three fields are required, and a digest and
        // version pair already recorded means no download.
        return info != null  //info不为空
                && !StringUtils.isEmpty(info.clientVersion) // 版本号info不为空
                && !StringUtils.isEmpty(info.downloadUrl)//下载路径不为空
                && !StringUtils.isEmpty(info.md5)//md5不为空
                && !patchExist(info.clientVersion, info.md5,info.patchVersion);
    }


    File downloadPatch(String url, String dest ) {
        return DLManager.getInstance(context).dlStart( url, dest, true);
    }

    public void saveMd5(String clientVersion, String md5,String patchVersion) {
        SharedPreferences sp = openSharedPreferences(clientVersion);
        sp.edit().putBoolean(generateMd5String(md5,patchVersion), Boolean.TRUE)
                .commit();
    }

    void removeMd5(String clientVersion, String md5, String patchVersion) {
        openSharedPreferences(clientVersion).edit().remove(generateMd5String(md5, patchVersion)).commit();
    }

    /**
     * Example: md5 "abc" with patchVersion "3" gives key "abc:3"; a null patchVersion gives
     * "abc:null".
     */
    String generateMd5String(String md5,String patchVersion) {
        return md5 + ":" + patchVersion;
    }

    private SharedPreferences openSharedPreferences(String clientVersion) {
        return context.getSharedPreferences(SP_NAME_PATCH_VALID + clientVersion,
                Context.MODE_PRIVATE);
    }


    boolean patchExist(String clientVersion, String md5, String patchVersion) {
        return checkMd5Exist( clientVersion, md5,patchVersion);
    }

    //验证保存在当前版本sp的md5是否存在
    boolean checkMd5Exist( String clientVersion, String md5 , String patchVersion) {
        // An empty version or digest counts as not recorded, so a digest that could not be
        // computed never matches.
        if (StringUtils.isEmpty(clientVersion) || StringUtils.isEmpty(md5))
            return false;

        SharedPreferences sp = openSharedPreferences(clientVersion);
        return sp.getBoolean(generateMd5String(md5,patchVersion), Boolean.FALSE);
    }



    /**
     * commit writes synchronously, so the flag is stored before the caller continues.
     */
    void setMonitorStatus(String clientVersion,boolean flag){
        SharedPreferences sp = openSharedPreferences(clientVersion);
        sp.edit().putBoolean(SP_KEY_MONITOR_PERIOD,flag).commit();
    }

    boolean getMonitorStatus(String clientVersion){
        SharedPreferences sp = openSharedPreferences(clientVersion);
        // Returns true when nothing has been stored for this version.
        return sp.getBoolean(SP_KEY_MONITOR_PERIOD,true);
    }

    boolean clearSP(String clientVersion){
        SharedPreferences sp = openSharedPreferences(clientVersion);
        // Removes every digest key and the monitor flag for the version, and returns whether the
        // commit succeeded.
        return sp.edit().clear().commit();
    }
}
