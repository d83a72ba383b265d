package com.valbero.sdk.common.imageloader.progress;

public interface ProgressLoaderListener {

    /**
     * ImageLoaderProgressInterceptor calls this for each update, the last one with done true.
     * Percent is passed through unchanged.
     */
    public void onLoad(int percent, boolean done, Object tag);
}
