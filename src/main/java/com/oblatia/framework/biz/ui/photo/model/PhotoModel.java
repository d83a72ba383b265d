/*
 * Serializable record of one picked image; PhotoActivity sets time to the moment of picking and
 * leaves status at 0.
 */
package com.oblatia.framework.biz.ui.photo.model;

import java.io.Serializable;

/**
 * 选中的图片：Url 本地路径，UrlThumbnail 缩略图路径，status 0 待上传。
 */
public class PhotoModel implements Serializable {
    public String Url;
    public String UrlThumbnail;
    public long time;
    public int status;

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
