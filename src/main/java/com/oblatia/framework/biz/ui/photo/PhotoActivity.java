/*
 * Opens the system content picker for images, turns the returned URIs into local file paths and
 * reports them once to a listener held in a static field. enterActivity must run first: it stores
 * the listener, seeds PhotoController's selection and passes max, compress and user_id as extras.
 * deliver takes the listener and clears the static field, then caps the results at max. It
 * replaces the shared selection when something was picked and, if asked, writes JPEG copies at
 * most 540 pixels wide before finishing.
 */
package com.oblatia.framework.biz.ui.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.valbero.sdk.core.ToastUtils;
import com.oblatia.framework.biz.ui.photo.controller.PhotoController;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.biz.util.CacheDisc;
import com.oblatia.framework.biz.util.qiniu.QiniuController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统相册选图（最多 maxCount 张），结果交给 OnSelectPhotoListener；compress 为 true 时另外压缩（宽不超过540）
 * 到上传缓存目录，文件名带 userId，并回调压缩后的路径。
 */
public class PhotoActivity extends Activity {

    public interface OnSelectPhotoListener {
        void onResultSelect(boolean isCancel, List<PhotoModel> listSelected);

        void onResultSelectCompressPath(boolean isCancel, List<String> compressPath);
    }

    private static final int REQUEST_PICK = 1;
    /**
     * Static so the listener survives while the picker runs; deliver clears it, so one stored
     * listener gets at most one callback.
     */
    private static OnSelectPhotoListener sListener;

    public static void enterActivity(Context context, List<PhotoModel> selected, int maxCount, boolean compress,
                                     OnSelectPhotoListener listener, long userId) {
        sListener = listener;
        // The selection is cleared before seeding, so a null selected leaves it empty.
        PhotoController.getInstance(context).clearSelection();
        if (selected != null) {
            PhotoController.getInstance(context).getSelection().addAll(selected);
        }
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("max", maxCount).putExtra("compress", compress).putExtra("user_id", userId);
        // Starting from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker was already launched and its result still arrives in
        // onActivityResult, so launching again would open a second picker.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is only requested when max is above 1; it is a hint the picker may
        // ignore, and deliver caps the count either way.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("max", 1) > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (Exception e) {
            ToastUtils.showToast(this, "没有可用的相册");
            // When no app handles the intent, deliver(null) reports a cancel so the caller is not
            // left waiting.
            deliver(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // Multi-select results arrive in ClipData; a single pick arrives in getData, which is read
        // only when ClipData gave nothing.
        List<Uri> uris = new ArrayList<Uri>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        deliver(uris);
    }

    /** uris 为 null 或空表示取消 */
    private void deliver(List<Uri> uris) {
        OnSelectPhotoListener listener = sListener;
        sListener = null;
        boolean compress = getIntent().getBooleanExtra("compress", false);
        List<PhotoModel> models = new ArrayList<PhotoModel>();
        List<String> compressPaths = new ArrayList<String>();
        int max = getIntent().getIntExtra("max", 1);
        // Stops once max models exist, e.g. with max 3 and 5 picked it keeps the first 3 that
        // resolved to a path; failed ones don't count toward max.
        for (int i = 0; uris != null && i < uris.size() && models.size() < max; i++) {
            String path = toLocalPath(uris.get(i), i);
            if (path == null) {
                // A URI that cannot be copied is skipped rather than failing the whole result.
                continue;
            }
            PhotoModel model = new PhotoModel();
            model.Url = path;
            // The original path doubles as the thumbnail, and status is left at 0.
            model.UrlThumbnail = path;
            model.time = System.currentTimeMillis();
            models.add(model);
            if (compress) {
                String c = compress(path);
                if (c != null) {
                    compressPaths.add(c);
                }
            }
        }
        // No usable image counts as cancel, whether the user backed out or every copy failed.
        boolean cancel = models.isEmpty();
        if (!cancel) {
            // The shared selection is replaced only on success, so a cancel keeps what
            // enterActivity seeded.
            PhotoController.getInstance(this).clearSelection();
            PhotoController.getInstance(this).getSelection().addAll(models);
        }
        if (listener != null) {
            listener.onResultSelect(cancel, models);
            if (compress) {
                // There can be fewer compressed paths than models when a decode fails; an empty
                // list is reported as cancel.
                listener.onResultSelectCompressPath(compressPaths.isEmpty(), compressPaths);
            }
        }
        finish();
    }

    /** file:// 直接取路径，其他（content://）复制到缓存目录 */
    private String toLocalPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            // The timestamp plus the index keeps names distinct within one batch even in the same
            // millisecond, e.g. photo_<ms>_0.jpg and photo_<ms>_1.jpg; the .jpg suffix is fixed
            // whatever the source type.
            File file = new File(CacheDisc.getCacheFile(this), "photo_" + System.currentTimeMillis() + "_" + index + ".jpg");
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String compress(String path) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // decodeFile returns null for data it cannot decode, so nothing is written and no
            // compressed path is added.
            if (bitmap == null) {
                return null;
            }
            if (bitmap.getWidth() > 540) {
                // Keeps the aspect ratio with integer math, e.g. 1080×1920 becomes 540×960;
                // narrower images keep their size.
                bitmap = Bitmap.createScaledBitmap(bitmap, 540, bitmap.getHeight() * 540 / bitmap.getWidth(), true);
            }
            QiniuController qiniu = QiniuController.getInstance(this);
            // The user id is cast to int for the file name, and 0 is used when no id was passed.
            File file = qiniu.getCacheFile(qiniu.getSaveFileName(bitmap, true, (int) getIntent().getLongExtra("user_id", 0)));
            OutputStream out = new FileOutputStream(file);
            // Always written as JPEG at quality 85, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
