/*
 * Holds one preview image's URL, description, path and loaded/saved flags.
 */
package com.oblatia.framework.biz.ui.photo.model;

public class PreviewImageModel {
    public String strUrl;
    public String strDescription;
    public String strPathName;
    public boolean bLoaded = false;
    public boolean bSaved = false;
}
