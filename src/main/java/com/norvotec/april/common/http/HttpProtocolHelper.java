/*
 * Builds the header protocol for one request from the device's Android ID, the app version name,
 * the client id and the current account token. A new object is made on every call, so a token
 * change after login or logout shows up in the next request.
 */
package com.norvotec.april.common.http;

import android.content.Context;
import android.provider.Settings;

import com.valbero.sdk.common.http.HttpBizProtocol;
import com.norvotec.april.BuildConfig;
import com.norvotec.april.common.imanager.IAccountManager;
import com.oblatia.framework.biz.http.CompatParams;
import com.oblatia.framework.biz.http.LinganProtocol;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 请求头: 版本、设备、当前账号的 token
 */
@Singleton
public class HttpProtocolHelper {
    @Inject
    Context context;
    @Inject
    IAccountManager accountManager;

    @Inject
    public HttpProtocolHelper() {
    }

    /** isVirtual 为 true 时 token 放在 Authorization-Virtual */
    public HttpBizProtocol fillProtocol(boolean isVirtual) {
        LinganProtocol protocol = new LinganProtocol(context);
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to "android" when no Android ID is available.
        protocol.setDeviceId(deviceId == null ? "android" : deviceId);
        protocol.setVersion(BuildConfig.VERSION_NAME);
        protocol.setClientId(CompatParams.APP_ID);
        protocol.setType(isVirtual ? LinganProtocol.TYPE_VIRTUAL : LinganProtocol.TYPE_NORMAL);
        protocol.setAuthToken(accountManager.getToken());
        return protocol;
    }
}
