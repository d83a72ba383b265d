/*
 * Album image entry that pairs a path fixed by the constructor with a mutable selected flag, which
 * starts false.
 */
package com.norvotec.april.im.ui.photoselect.mode;

/**
 * 相册中的一张图片
 */
public class Picture {
    private String path;
    private boolean select;

    public Picture(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
