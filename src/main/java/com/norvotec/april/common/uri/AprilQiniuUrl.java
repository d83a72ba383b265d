/*
 * Builds upload key names for images and converts between stored keys and full image URLs on the
 * Qiniu host. The Bitmap and file overloads only find the pixel size, then hand it to the int
 * overload, which caps width at 540 while keeping the aspect ratio and puts a CRC32 of babySign
 * and the current time into the name. picUrlCheck and getPublishUrlByHttpUrl add and remove the
 * host prefix that httpHeader reads from QiniuController.
 */
package com.norvotec.april.common.uri;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvotec.april.common.InjectHelper;
import com.oblatia.framework.biz.util.qiniu.QiniuController;
import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;

import java.util.Calendar;
import java.util.zip.CRC32;

public class AprilQiniuUrl {
    private static final String TAG = AprilQiniuUrl.class.getName();
    /**
     * picUrlCheck adds this exact prefix and getPublishUrlByHttpUrl strips it, so both depend on
     * this string: the upload host's public address for keys.
     */
    private static String httpHeader() {
        return QiniuController.getInstance(InjectHelper.getContext()).getPicNetUrl("");
    }
    /**
     * Start of every generated name.
     */
    private final static String APRIL_Header = "april_";

    public static String getAprilQiniuUrl(String babySign, Bitmap bitmap) {
        int width = 0;
        int height = 0;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // Scaled here already, so the int overload gets a width of at most 540 and leaves it
            // alone; for example 1620x900 gives rate 3.0 and 540x300. A null bitmap passes 0x0,
            // which drops the size part.
            if (width > 540) {
                float rate = (float) width / (float) 540;
                width = 540;
                height = (int) ((float) height / rate);
            }
        }
        return getAprilQiniuUrl(babySign, width, height);
    }

    public static String getAprilQiniuUrl(String babySign, String filePath) {
        int width = 0;
        int height = 0;
        try {
            LogUtils.d(TAG, "filePath:" + filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image header, so no pixel memory is allocated; the size comes from
            // outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            width = options.outWidth;
            height = options.outHeight;
            LogUtils.d(TAG, "Bitmap Height == " + options.outHeight + " width:" + options.outWidth);
        } catch (Exception except) {
            except.printStackTrace();
        }
        String result = getAprilQiniuUrl(babySign, width, height);
        LogUtils.d(TAG, "result:" + result);
        return result;
    }

    /**
     * Builds april_android_<crc>_<millis>[_<w>_<h>].jpg. The size part is left out when either
     * dimension is 0 or less (-1 for a file that does not decode). The CRC part is 0 when isNull
     * holds for babySign.
     */
    public static String getAprilQiniuUrl(String babySign, int width, int height) {
        String suffix = ".jpg";
        CRC32 crc32 = new CRC32();
        long BabySign_CRC = 0;
        // CRC32 runs over babySign's bytes in the platform default charset.
        if (!StringUtils.isNull(babySign)) {
            crc32.update(babySign.getBytes());
            BabySign_CRC = crc32.getValue();
        }
        String filename;
        if (width > 0 && height > 0) {
            // Same 540 cap as the Bitmap overload; the int cast truncates height, e.g. 1000x333
            // gives rate about 1.85 and height 179.
            if (width > 540) {
                float rate = (float) width / (float) 540;
                width = 540;
                height = (int) ((float) height / rate);
            }
            // Current milliseconds keep names for one babySign apart across calls made in
            // different milliseconds.
            filename = APRIL_Header + "android_" + BabySign_CRC + "_" + Calendar.getInstance().getTimeInMillis() + "_" + width + "_" + height + suffix;
        } else {
            filename = APRIL_Header + "android_" + BabySign_CRC + "_" + Calendar.getInstance().getTimeInMillis() + suffix;
        }
        return filename;
    }

    /**
     * 图片 URL 校验，确定是否需要加上 七牛资源域名头
     * 注意： 这里并不是检查图片格式
     */
    public static String picUrlCheck(String picUrl) {
        // Null or empty input, as judged by isNull, returns null.
        if (StringUtils.isNull(picUrl)) {
            return null;
        } else {
            if (!picUrl.contains("http://") && !picUrl.contains("https://")) {
                picUrl = httpHeader() + picUrl;
            }
        }
        return picUrl;
    }

    /**
     * 将 HTTP Url 转成 七牛资源请求需要的 Key
     */
    public static String getPublishUrlByHttpUrl(String httpUrl) {
        String result = httpUrl;
        // httpUrl must not be null. Only the first occurrence of the prefix is removed and a URL
        // without it comes back unchanged, so for a prefixed key this undoes picUrlCheck.
        if (httpUrl.contains(httpHeader())) {
            result = httpUrl.replaceFirst(httpHeader(), "");
        }
        return result;
    }
}
