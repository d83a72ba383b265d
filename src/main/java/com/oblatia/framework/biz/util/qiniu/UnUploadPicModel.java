/*
 * Table row for one pending image upload, written and read by QiniuController through BaseDAO.
 */
package com.oblatia.framework.biz.util.qiniu;

import com.valbero.sdk.common.database.annotation.Id;
import com.valbero.sdk.common.database.annotation.Unique;

// 表示需要上传的图片类
public class UnUploadPicModel {
    @Id(column = "columnId")
    protected int columnId;

    /**
     * Marked unique, so at most one row exists per file path.
     */
    @Unique
    public String strFilePathName = "";       // 表示需要上传的文件的路径及文件名

    /**
     * Used as the upload key and sent in the token scope; a model whose name is empty is neither
     * uploaded nor given a token.
     */
    public String strFileName = "";        // 表示需要上传文件的名字：android-integer-timeline.jpg

    /**
     * Reset to 0 with an empty token on failure, and 0 again after handleFixUnloadPic.
     */
    public int status = 0;                // 表示状态  0：表示需要上传  1：表示正在上传的操作

    public String strToken = "";    //上传图片钥匙

    public long time;

    public int getColumnId() {
        return columnId;
    }

    public String getStrFilePathName() {
        return strFilePathName;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public int getStatus() {
        return status;
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setStrFilePathName(String strFilePathName) {
        this.strFilePathName = strFilePathName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
