package com.norvotec.april.common.util;

import android.content.Context;

public class AprilUrlUtil {

    /** 七牛缩略图地址 */
    public static String getThumbUrl(Context context, String url, int width, int height, int quality) {
        // Null stays null, and a URL that already carries "imageView2" is returned unchanged, so
        // the suffix is never added twice.
        if (url == null || url.contains("imageView2")) {
            return url;
        }
        // Quality is capped at 100. For example, "a.jpg" with 100, 80 and 120 gives
        // "a.jpg?imageView2/1/w/100/h/80/q/100".
        return url + (url.contains("?") ? "&" : "?") + "imageView2/1/w/" + width + "/h/" + height + "/q/" + Math.min(quality, 100);
    }
}
