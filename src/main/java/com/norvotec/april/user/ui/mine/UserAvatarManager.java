/*
 * Turns an avatar into a local image path and keeps the related names and paths in FileStoreProxy.
 * loadAvatarFile first tries the locally stored picture named by the saved avatar name. Failing
 * that, it downloads the image into the cache directory and remembers that path under a per-type
 * key. It falls back to a generated default picture when there is no id or the download fails.
 * Type 1 selects the user avatar and any other type the baby avatar, both for names and for the
 * reload flags that force a fresh download. The class also fetches an avatar upload token and
 * hands display to ImageLoaderUtil.
 */
package com.norvotec.april.user.ui.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.valbero.sdk.common.exception.HttpException;
import com.valbero.sdk.common.exception.ParseException;
import com.valbero.sdk.common.filestore.FileStoreProxy;
import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.common.http.OKHttpResult;
import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.OthersFileUtil;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.common.util.AprilUrlUtil;
import com.norvotec.april.user.R;
import com.oblatia.framework.biz.util.StringToolUtils;
import com.oblatia.framework.biz.util.qiniu.QiniuController;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.inject.Inject;

public class UserAvatarManager extends AprilManager {

    /**
     * Set through setPicReload and cleared only after a successful download in loadAvatarFile;
     * while true, that type's cached file is replaced on the next load.
     */
    private boolean userPicReload;
    private boolean babyPicReload;
    /**
     * Holds the last decoded download; it is written only inside the synchronized loadAvatarFile.
     */
    private Bitmap bitmap = null;

    @Inject
    public UserAvatarManager() {

    }

    /**
     * Sends an empty parameter map through getRequestParams. Returns null on parse, IO or HTTP
     * errors, so callers must handle null.
     */
    public OKHttpResult getUserAvatarToken(HttpHelper httpHelper) {

        OKHttpResult httpResult = null;
        try {

            HashMap<String, String> requestBuilderHashMap = new HashMap<>();
            httpResult = requestWithoutParse(httpHelper, API.GET_USER_AVATAR_TOKEN.getUrl(), API.GET_USER_AVATAR_TOKEN.getMethod(), getRequestParams(requestBuilderHashMap));

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public boolean checkAvatarUpdated(HttpHelper httpHelper) {

        return false;
    }

    /**
     * Type 1 sets the user flag; every other value sets the baby flag.
     */
    public void setPicReload(boolean reload, int type) {
        if (type == 1) {
            userPicReload = reload;
        } else {
            babyPicReload = reload;
        }
    }


    /**
     * Returns null when no avatar name is stored or the named local file is missing. A null file
     * from getPicLocalFile still falls through to the local URL.
     */
    public String loadPictureLocally(Context ctx, int type) {
        String picName = null;
        if (type == 1) {//用户自己头像
            picName = getUserAvatar();
        } else {
            picName = getBabyAvatar();
        }

        if (!StringToolUtils.isNull(picName)) {
            File destFile = QiniuController.getInstance(ctx).getPicLocalFile(picName);
            if (destFile != null && !destFile.exists()) {
                return null;
            }
            return QiniuController.getInstance(ctx).getPicLocalUrl(picName);
        }
        return null;

    }

    /**
     * Lookup order is local picture, then a cached download, then a new download. An empty id or
     * any exception yields the default picture. Synchronized so concurrent calls neither share the
     * bitmap field nor write the same file at once.
     */
    public synchronized String loadAvatarFile(Context ctx, String file_id, int type) {
        String local_path = loadPictureLocally(ctx, type);
        if (!StringToolUtils.isNull(local_path)) {
            return local_path;
        }
        LogUtils.d("UserAvatarManager", "loadAvatarFile");
        String cache_dir = ctx.getCacheDir().getAbsolutePath();
        // Prepared up front so it is ready both for an empty id and for the catch block.
        String default_pic = prepareDefaultPicture(ctx, type);
        if (StringToolUtils.isNull(file_id)) {
            return default_pic;
        }

        String userkey = "user_avatar_local_path";
        String babykey = "baby_avatar_local_path";

        // For file_id abc this is cache_dir + /abc_ + current milliseconds + .jpg.
        local_path = cache_dir + produceRandomFileName(file_id);

        String key;
        boolean picReload;
        if (type == 1) {
            picReload = userPicReload;
            key = userkey;
        } else {
            picReload = babyPicReload;
            key = babykey;
        }

        // The path is then replaced by the value FileStoreProxy returns for the per-type key,
        // which is saved after each successful download.
        local_path = FileStoreProxy.getValue(key, local_path, null);

        try {
            File file = new File(local_path);

            // An existing file is returned without any network request unless the reload flag is
            // set.
            if (!file.exists() || picReload) {
                if (picReload) {
                    // The old file is deleted and a new timestamped name is used, so the refreshed
                    // image is saved at a different path from the stored one.
                    file.delete();
                    //生成新的文件名
                    local_path = cache_dir + produceRandomFileName(file_id);
                    file = new File(local_path);
                }

                OthersFileUtil.createFile(file);

                // The millisecond suffix makes each request URL distinct, and the URL is then
                // turned into a 360 by 360 thumbnail URL. For type 2, file_id itself becomes the
                // URL and both steps are discarded.
                String urlStr = QiniuController.getInstance(ctx).getPicNetUrl(file_id) + "?" + System.currentTimeMillis();
                urlStr = getThumbUrl(ctx, urlStr, 360, 360);
                if (type == 2) {
                    urlStr = file_id;
                }

                LogUtils.e("TAG", "Url:" + urlStr);
                URL url = new URL(urlStr);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try (InputStream is = conn.getInputStream()) {
                    // If decoding yields null, compress throws and the catch returns the default
                    // picture. The created empty file stays, and the key and reload flag are left
                    // unchanged.
                    bitmap = BitmapFactory.decodeStream(is);

                    // 3. 保存图片为jpg格式图片
                    try (BufferedOutputStream bStream = new BufferedOutputStream(new FileOutputStream(file))) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                        // 4. 刷新->关闭资源
                        bStream.flush();
                    }
                } finally {
                    conn.disconnect();
                }

                // Path and flag are updated only after the image was saved; an exception skips
                // both.
                FileStoreProxy.setValue(key, local_path);
                setPicReload(false, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            local_path = default_pic;
        } finally {
            // Returning from finally discards any exception; a failed download or save returns the
            // default picture.
            return local_path;
        }

    }

    /**
     * Leaves the URL unchanged when it is empty, already carries ?imageView2, or lacks http.
     */
    private String getThumbUrl(Context context, String url, int width, int height) {
        if (TextUtils.isEmpty(url))
            return url;
        if (url.contains("?imageView2"))
            return url;

        if (url.contains("http")) {
            url = AprilUrlUtil.getThumbUrl(context, url, width, height, width);
        }

        return url;
    }


    /**
     * Uniqueness rests on the millisecond clock: two calls for the same key in one millisecond
     * give the same name.
     */
    private String produceRandomFileName(String key) {
        return "/" + key + "_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Both types share one default.png. Once it exists it is never rewritten, and its path is
     * returned even if writing failed.
     */
    public String prepareDefaultPicture(Context ctx, int type) {
        String dir = ctx.getCacheDir().getAbsolutePath();
        String filepath = dir + "/default.png";
        try {
            File file = new File(filepath);
            if (!file.exists()) {
                Bitmap bitmap;
                if (type == 1) {
                    //生成一个默认头像
                    bitmap = ((BitmapDrawable) ctx.getResources().getDrawable(R.drawable.apk_all_default)).getBitmap();
                } else {

                    //生成一个默认头像
                    bitmap = ((BitmapDrawable) ctx.getResources().getDrawable(R.drawable.apk_all_default)).getBitmap();
                }
                BufferedOutputStream bStream = new BufferedOutputStream(new FileOutputStream(filepath));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
                // 4. 刷新->关闭资源
                bStream.flush();
                bStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return filepath;
    }

    public void showAvatar(Context ctx, ImageView loader, String url, int defaultDrawable) {
        ImageLoaderUtil.getInstance().displayImage(ctx, url, loader);

    }

    /**
     * The name saved here is what loadPictureLocally looks up for type 1; the profile screen
     * writes it through the controller after a photo is picked.
     */
    public String getUserAvatar() {
        return FileStoreProxy.getValue("user_avatar_name");
    }

    public void setUserAvatar(String userAvatar) {
        FileStoreProxy.setValue("user_avatar_name", userAvatar);
    }

    public String getBabyAvatar() {
        return FileStoreProxy.getValue("baby_avatar_name");
    }

    public void setBabyAvatar(String babyAvatar) {
        FileStoreProxy.setValue("baby_avatar_name", babyAvatar);
    }
}
