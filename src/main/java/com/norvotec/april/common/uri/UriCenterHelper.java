/*
 * Singleton ActivityUriHelper that fixes the scheme to "april" and hands every URI string to the
 * UriCenterParser singleton.
 */
package com.norvotec.april.common.uri;

import com.valbero.sdk.uri.ActivityUriHelper;
import com.valbero.sdk.uri.UriCenterParser;

/**
 * 应用内 URI 跳转, scheme 与路径见 assets/actUri.conf
 */
public class UriCenterHelper extends ActivityUriHelper {
    private static UriCenterHelper instance = new UriCenterHelper();

    public static UriCenterHelper getInstance() {
        return instance;
    }

    @Override
    protected void handleUriParse(String uriStr) {
        UriCenterParser.getInstance().handleUriParse(uriStr);
    }

    @Override
    protected String getScheme() {
        return "april";
    }
}
