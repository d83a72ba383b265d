/*
 * Serializable holder for one photo-wall image, keeping its URL, name and thumbnail path. Each
 * field is set and read through plain accessors with no checks, so any of them may be null, and
 * being Serializable lets it be put into an Intent or Bundle.
 */
package com.norvotec.april.im.ui.photoselect.mode;

import java.io.Serializable;

/**
 * 照片墙中的一张图片
 */
public class PhotoWallModel implements Serializable {
    private String photoUrl;
    private String photoName;
    private String thumbPath;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
