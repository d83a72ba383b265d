/*
 * Reports whether saving a single bitmap succeeded and the resulting URI.
 */
package com.oblatia.framework.biz.ui.photo.listener;

public interface OnSaveBitmapListener {

    void OnSaveResult(boolean isSucceed, String uri);

}
