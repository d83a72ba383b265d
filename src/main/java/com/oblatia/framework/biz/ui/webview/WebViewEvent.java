package com.oblatia.framework.biz.ui.webview;

/**
 * 网页事件：3 连续后退两次，4 重新加载，8 关闭页面，12 刷新，14 调用 js（jsName、info），15 解析登录跳转。
 */
public class WebViewEvent {
    public int type;
    public String jsName;
    public String info;

    public WebViewEvent(int type) {
        this.type = type;
    }
}
