/*
 * Lazily created singleton that starts the system camera and saves its result as a file.
 * openCamera either requests the camera permission or starts the capture activity, and both use
 * REQUEST_CODE, so the host must check that code in its permission and activity result callbacks.
 * savePhoto is then called from onActivityResult with the returned result code and Intent.
 */
package com.norvotec.april.im.ui.photoselect.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;

import com.valbero.sdk.core.ToastUtils;

/**
 * 调用系统相机拍照（请求码 9999），照片存到 SDCardPaths.IMAGE_PATH
 */
public class OpenCamera {
    public static final int REQUEST_CODE = 9999;
    private static OpenCamera instance;

    public static synchronized OpenCamera getInstance() {
        // The method is synchronized, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new OpenCamera();
        }
        return instance;
    }

    /**
     * 没有相机权限时先申请，授权结果以 REQUEST_CODE 回到 activity
     */
    public void openCamera(Activity activity) {
        // Runtime permissions exist only from API 23 (M). On older versions, and when the
        // permission is already granted, the capture intent starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
            return;
        }
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, "没有可用的相机");
            // If no app can handle the capture intent, the hosting activity is closed after the
            // toast.
            activity.finish();
        }
    }

    /**
     * @return 照片路径，没有照片时为 null
     */
    public String savePhoto(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return null;
        }
        // When no output URI is given, the camera returns only a small thumbnail Bitmap under the
        // "data" extra. Any other value yields null.
        Object bitmap = data.getExtras().get("data");
        if (!(bitmap instanceof Bitmap)) {
            return null;
        }
        // The file name is the current epoch time in milliseconds, placed under IMAGE_PATH plus a
        // slash.
        return BitMapUtil.saveBitmap((Bitmap) bitmap, SDCardPaths.IMAGE_PATH + "/", System.currentTimeMillis() + "");
    }
}
