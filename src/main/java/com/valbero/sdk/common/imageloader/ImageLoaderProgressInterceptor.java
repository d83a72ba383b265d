/*
 * Keeps, per URL, the list of ProgressLoaderListener objects waiting on an image download and fans
 * progress updates out to them. Callers register with addProgressLoaderListener, then setOnLoad is
 * called for that URL; each update goes to every listener in registration order, and after a done
 * update the URL's entry is removed, so later listeners must register again. The map is a plain
 * HashMap and only getInstance is synchronized, so the other methods do no locking of their own.
 */
package com.valbero.sdk.common.imageloader;

import com.valbero.sdk.common.imageloader.progress.ProgressLoaderListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoaderProgressInterceptor {

    private HashMap<String, ArrayList<ProgressLoaderListener>> progressLoaderListeners = new HashMap<String, ArrayList<ProgressLoaderListener>>();

    private ImageLoaderProgressInterceptor() {

    }

    /**
     * 添加当前下载进度监听
     *
     * @param url               当前url地址
     * @param progressListener  进度监听器
     */
    public void addProgressLoaderListener(String url, ProgressLoaderListener progressListener) {
        // Adding the same listener twice keeps both entries, so it gets each update twice.
        if (progressLoaderListeners.containsKey(url) == true) {
            progressLoaderListeners.get(url).add(progressListener);
        } else {
            ArrayList<ProgressLoaderListener> newProgressLoaderListeners = new ArrayList<>();
            newProgressLoaderListeners.add(progressListener);
            progressLoaderListeners.put(url, newProgressLoaderListeners);
        }
    }

    /**
     * Updates for urls with no listeners are dropped. When done is true, the url's listeners get
     * that last update and are then removed.
     */
    public void setOnLoad(int percent, boolean done, Object tag, String url) {
        if (progressLoaderListeners.containsKey(url) == true) {
            dispatchLoad(percent, done, tag, url);
            if (done == true) {
                removeCache(url);
            }
        }
    }

    public void removeCache(String url) {
        // Clearing before removing also empties the list for anyone still holding a reference to
        // it.
        if (progressLoaderListeners.containsKey(url) == true) {
            progressLoaderListeners.get(url).clear();
            progressLoaderListeners.remove(url);
        }
    }

    private void dispatchLoad(int percent, boolean done, Object tag, String url) {
        if (progressLoaderListeners.containsKey(url) == true) {
            ArrayList<ProgressLoaderListener> listeners = progressLoaderListeners.get(url);
            for (ProgressLoaderListener listener : listeners) {
                // Every listener on one URL sees the same tag object, passed through as given.
                listener.onLoad(percent, done, tag);
            }
        }
    }

    /**
     * Public and non-final, so it can be read or replaced directly without going through
     * getInstance.
     */
    public static ImageLoaderProgressInterceptor imageLoaderProgressInterceptor;

    /**
     * Method-level synchronized makes the first call create the single shared instance.
     */
    public static synchronized ImageLoaderProgressInterceptor getInstance() {
        if (imageLoaderProgressInterceptor == null) {
            synchronized (ImageLoaderUtil.class) {
                imageLoaderProgressInterceptor = new ImageLoaderProgressInterceptor();
            }
        }

        return imageLoaderProgressInterceptor;
    }
}
