/*
 * Parses the JSON a web page sends to set up the title bar's right button.
 */
package com.oblatia.framework.biz.ui.webview.model;

import org.json.JSONObject;

/**
 * 网页设置标题栏右按钮的参数：{"callbackID":..,"title":..,"selected":..}。
 */
public class UriTitleBarModel {
    public String callbackID;
    public String title;
    public String selected;
    public boolean hasSelect;

    public UriTitleBarModel(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            callbackID = obj.optString("callbackID");
            title = obj.optString("title");
            // optString gives an empty string for missing keys; on invalid JSON all three stay
            // null, and hasSelect is never set here, so it stays false.
            selected = obj.optString("selected");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
