/*
 * Share data for a web page, filled through setters; of the fields, only b_count has a getter
 * here.
 */
package com.oblatia.framework.biz.ui.webview;

import java.io.Serializable;

/**
 * 网页分享数据。
 */
public class WebViewDO implements Serializable {
    private String title;
    private String content;
    private String url;
    private String image_url;
    private String type;
    /**
     * Transient, so serializing drops this object and it comes back null after deserialization.
     */
    private transient Object object;
    private String currentWebViewUrl;
    private int b_count;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setCurrentWebViewUrl(String currentWebViewUrl) {
        this.currentWebViewUrl = currentWebViewUrl;
    }

    /** 分享后网页需要后退的次数 */
    public int getB_count() {
        return b_count;
    }
}
