/*
 * Callback fired when an album photo is selected or deselected.
 */
package com.norvotec.april.im.ui.photoselect.listener;

/**
 * 相册单选的回调接口
 *
 */
public interface AlbumCheckListener {
    void onPhotoSelected(String aPhotoUrl, int aPhotoId, boolean aIsSelect, int aSelectCount);
}
