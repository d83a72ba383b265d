/*
 * Process-wide holder for an optional GlideModuleListener that answers Glide cache and decode
 * settings. Each getter asks the listener when one is set and otherwise returns a default: Glide's
 * own disk cache directory and size, -1 for the memory cache, and DecodeFormat.DEFAULT.
 */
package com.valbero.sdk.common.imageloader;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskCache;

public class GlideModuleUtile {
    private static GlideModuleUtile glideModuleUtile;

    /**
     * The method is synchronized on the class, so concurrent first calls still create a single
     * instance.
     */
    public static synchronized GlideModuleUtile getInstance(){
        if(null == glideModuleUtile){
            synchronized (GlideModuleUtile.class){
                glideModuleUtile = new GlideModuleUtile();
            }
        }

        return glideModuleUtile;
    }

    private GlideModuleUtile(){
    }

    private GlideModuleListener listener;

    /**
     * 设置diskcache监听器
     * @param listener
     */
    public void setGlideModuleListener(GlideModuleListener listener) {
        // Replaces any earlier listener; passing null brings back the defaults below.
        this.listener = listener;
    }

    /**
     * 获取缓存地址
     * @return
     */
    public String getDiskCachePath(){
        if(null != listener) {
            return listener.getDiskCachePath();
        }
        return DiskCache.Factory.DEFAULT_DISK_CACHE_DIR;
    }

    /**
     * 获取缓存大小
     * @return
     */
    public int getDiskCacheSize(){
        if(null != listener) {
            return listener.getDiskCacheSize();
        }
        return DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE;
    }

    /**
     * 获取内存缓存大小
     * @return
     */
    public int getMemoryCacheSize(){
        if(null != listener) {
            return listener.getMemoryCacheSize();
        }
        // -1 marks no configured size, unlike the disk getters, which fall back to Glide's
        // defaults.
        return -1;
    }


    public DecodeFormat getDecodeFormat(){
        if(null != listener) {
            return listener.getDecodeFormat();
        }
        return DecodeFormat.DEFAULT;
    }
}
