package com.oblatia.framework.biz.util.qiniu.auth;

import org.json.JSONObject;

/**
 * 上传结果回调（主线程）：成功时为服务器返回的 JSON（key、hash）。
 */
public abstract class JSONObjectRet {

    public abstract void onSuccess(JSONObject obj);

    public abstract void onFailure(Exception ex);

    /** 已发送 current / 共 total 字节 */
    public void onProcess(long current, long total) {
    }
}
