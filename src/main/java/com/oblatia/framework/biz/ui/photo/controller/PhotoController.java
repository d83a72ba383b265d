/*
 * Process-wide singleton holding the list of picked photos, which PhotoActivity replaces and
 * callers read through getSelection. init sets up QiniuController with a debug flag taken from the
 * installed app, and insertPic2SystemDb saves a bitmap to the device's image store.
 */
package com.oblatia.framework.biz.ui.photo.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.biz.util.qiniu.QiniuController;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择与保存：保存当前选中的图片，初始化上传（七牛）控制器，把图片存入系统相册。
 */
public class PhotoController {

    private static PhotoController instance;
    private final List<PhotoModel> selection = new ArrayList<PhotoModel>();

    /**
     * The context argument is not used here; one instance serves every caller.
     */
    public static synchronized PhotoController getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoController();
        }
        return instance;
    }

    public void init(Context context) {
        // Reads the debuggable flag of the installed app, so a debuggable build passes true to
        // QiniuController.
        boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        QiniuController.getInstance(context).init(debug);
    }

    /** 当前选中的图片（PhotoActivity 写入） */
    public List<PhotoModel> getSelection() {
        // Returns the live list, not a copy, so changes made by a caller alter the shared
        // selection.
        return selection;
    }

    public void clearSelection() {
        selection.clear();
    }

    /** 存入系统相册，返回图片的 Uri 字符串，失败为 null */
    public String insertPic2SystemDb(Activity activity, Bitmap bitmap) {
        try {
            return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "IMG_" + System.currentTimeMillis(), "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
