package com.valbero.sdk.common.imageloader.progress;

public interface ProgressLoaderListener {

    /**
     * ImageLoaderProgressInterceptor calls this only while done is false. Percent is passed
     * through unchanged.
     */
    public void onLoad(int percent, boolean done, Object tag);
}
