/*
 * Serializable holder for one image entry, keeping its URL in the img field.
 */
package com.norvotec.april.im.ui.photoreview;

import java.io.Serializable;

/**
 * 网页传入的图片 {"img": url}
 */
public class AprilPhotoModel implements Serializable {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
