/*
 * Reads files from the app's assets, either as a whole String or as an open InputStream. A single
 * lazily created instance keeps the AssetManager of whichever Context first called getInstance.
 */
package com.norvotec.april.im.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets 文件管理器
 */
public class AssetManagerUtil {

    private static AssetManagerUtil assetManagerUtil;
    private AssetManager assetManager;

    public AssetManagerUtil(Context context) {
        assetManager = context.getAssets();
    }

    /**
     * Later calls with a different Context still return the first instance; the check is not
     * synchronized.
     */
    public static AssetManagerUtil getInstance(Context context) {
        if (assetManagerUtil == null) {
            assetManagerUtil = new AssetManagerUtil(context);
        }
        return assetManagerUtil;
    }

    /**
     * 功能：读取assets下的文件内容并返回 String，失败时返回 "error:" 加异常信息
     */
    public String openFile(String filename) {
        try {
            // The asset is copied one byte at a time into memory. It is then decoded with the
            // platform default charset by toString().
            InputStream in = assetManager.open(filename);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i = -1;
            while ((i = in.read()) != -1) {
                baos.write(i);
            }
            baos.close();
            in.close();
            return baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "error:" + e.toString();
        }
    }

    /**
     * 获取文件的输入流，失败时重试一次
     */
    public InputStream openToInputStream(String filename) {
        // open() returns null on IOException, so one extra attempt is made. The caller gets null
        // if both attempts fail and must close any stream it receives.
        InputStream in = open(filename);
        if (in == null) {
            in = open(filename);
        }
        return in;
    }

    /**
     * 获取文件的输入流
     */
    private InputStream open(String fileName) {
        InputStream is = null;
        try {
            is = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }
}
