/*
 * Supplies image-loader settings through GlideModuleListener. The disk cache sits under the app's
 * image cache path with a fixed byte size, there is no memory cache, and images decode as full
 * 32-bit ARGB.
 */
package com.norvotec.april.dispatch;

import com.valbero.sdk.common.imageloader.GlideModuleListener;
import com.bumptech.glide.load.DecodeFormat;
import com.norvotec.april.im.ui.photoselect.util.SDCardPaths;

public class GlideModuleHelperDispatch implements GlideModuleListener {
    @Override
    public String getDiskCachePath() {
        return SDCardPaths.IMAGE_CACHE_PATH;
    }

    /**默认磁盘缓存大小约500m**/
    @Override
    public int getDiskCacheSize() {
        // 524,800,000 bytes is about 500.5 MiB (524,800,000 / 1,048,576), well under the int limit
        // of 2,147,483,647.
        return 524800000;
    }

    /**默认内存缓存大小为0**/
    @Override
    public int getMemoryCacheSize() {
        return 0;
    }

    /**
     * 图片解码类型，这里为高质量类型
     */
    @Override
    public DecodeFormat getDecodeFormat() {
        return DecodeFormat.PREFER_ARGB_8888;
    }
}
