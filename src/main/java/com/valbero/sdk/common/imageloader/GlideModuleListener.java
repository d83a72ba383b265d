/*
 * Supplies Glide's cache settings and decode format, which GlideModuleUtile forwards when set.
 */
package com.valbero.sdk.common.imageloader;

import com.bumptech.glide.load.DecodeFormat;

public interface GlideModuleListener {
    /**
     * 获取图片加载的磁盘目录
     * @return
     */
    public String getDiskCachePath();

    public int getDiskCacheSize();

    public int getMemoryCacheSize();

    public DecodeFormat getDecodeFormat();
}
