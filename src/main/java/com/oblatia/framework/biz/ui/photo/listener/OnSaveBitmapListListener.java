/*
 * Reports whether saving one listed bitmap succeeded, its position and URI.
 */
package com.oblatia.framework.biz.ui.photo.listener;

public interface OnSaveBitmapListListener {
    void OnSaveResult(boolean isSucceed, int position, String uri);
}
