/*
 * Builds the header map for HTTP requests from fields set through setters. generate delegates to
 * fill, which first checks the required version and device id. fill then writes the fixed Accept,
 * encoding, platform and connection values, plus each non-empty optional field, into one map the
 * instance keeps. The type field picks the auth header: Authorization with prefix XDS for
 * TYPE_NORMAL, and Authorization-Virtual with VDS otherwise. The v, platform and device_id keys
 * written here are the ones CompatParams.addParams copies into request params.
 */
package com.oblatia.framework.biz.http;

import android.content.Context;
import android.text.TextUtils;

import com.valbero.sdk.common.http.HttpBizProtocol;
import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LinganProtocol implements HttpBizProtocol{

    static final String KEY_V_SIMPLE = "v";
    static final String KEY_PLATFORM = "platform";
    static final String KEY_DEVICE_ID = "device_id";
    static final String KEY_MY_CLIENT = "myclient";

    private final static String VALUE_ACCEPT = "Accept: */*";
    private final static String VALUE_ACCEPT_ENCODING = "gzip, deflate";
    private final static String VALUE_PLATFORM = "android";
    private final static String VALUE_CONNECTION = "keep-alive";
    /**
     * These prefixes are joined directly to authToken, so a token abc becomes XDS abc or VDS abc.
     */
    private final static String VALUE_AUTH_PREFIX = "XDS ";
    private final static String VALUE_AUTH_V_PREFIX = "VDS ";

    private final static String KEY_ACCEPT = "Accept";
    private final static String KEY_ACCEPT_ENCODING = "Accept-Encoding";
    private final static String KEY_CONNECTION = "Connection";
    private final static String KEY_SIGN = "Content-Signature";
    private final static String KEY_AUTH = "Authorization";
    private final static String KEY_AUTH_V = "Authorization-Virtual";
    private final static String KEY_USER_AGENT = "ua";
    private final static String KEY_CLIENT_ID = "client";
    private final static String KEY_VERSION = "version";
    private final static String KEY_MODE = "mode";
    private final static String KEY_STAT_INFO = "statinfo";
    private final static String KEY_UM_ID = "bundleid";
    private final static String KEY_CHANNEL_ID = "channel_id";

    /**
     * Only TYPE_NORMAL is tested for, so any other value selects the virtual auth header, not only
     * TYPE_VIRTUAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VIRTUAL = 1;

    protected String ua;
    protected String version;
    /**
     * Sent under Content-Signature when non-empty; fill reads it through obtainSign, not directly.
     */
    protected String sign;

    /**
     * 客户端ID
     */
    protected String clientId;

    /**
     * 鉴权TOKEN
     */
    protected String authToken;
    protected String deviceId;

    protected String mode;

    /**
     * 友盟渠道ID
     */
    protected String bundleId;

    /**
     * 统计资源ID
     */
    protected String statInfo;
    /**
     * Set to true once fill gets past its checks; nothing in this class sets it back to false.
     */
    protected boolean filled;

    protected String myClient;

    public String getMyClient() {
        return myClient;
    }

    public void setMyClient(String myClient) {
        this.myClient = myClient;
    }

    /**
     * The same map is reused across fill calls. Optional keys other than the auth headers are only
     * ever put, so a value stays after its field becomes empty; setType and the auth branch are the
     * only removals.
     */
    protected Map<String, String> map = new HashMap<String, String>();
    protected Context context;

    public LinganProtocol(Context context) {
        this.context = context;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getStatInfo() {
        return statInfo;
    }

    public void setStatInfo(String statInfo) {
        this.statInfo = statInfo;
    }

    protected int type;

    public int getType() {
        return type;
    }

    /**
     * Removes the other type's auth header at once, so getMap no longer shows the previous type's
     * header even before the next fill.
     */
    public void setType(int type) {
        this.type = type;
        if(type==TYPE_NORMAL){
            map.remove(KEY_AUTH_V);
        }else{
            map.remove(KEY_AUTH);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Throws RuntimeException when version is empty or StringUtils.isNull reports deviceId. An
     * empty authToken, mode or statInfo only logs an error, and fill carries on.
     */
    public Map<String, String> fill() {
        if (StringUtils.isEmpty(version) || StringUtils.isNull(deviceId)) {
            throw new RuntimeException("protocol params cannot have empty value !!");
        }
        if (StringUtils.isEmpty(authToken) || StringUtils.isEmpty(mode)||StringUtils.isEmpty(statInfo)) {
            LogUtils.e("protocol params have empty value!!");
        }
        // These four fixed entries are rewritten on every call, whatever the map held before.
        map.put(KEY_ACCEPT, VALUE_ACCEPT);
        map.put(KEY_ACCEPT_ENCODING, VALUE_ACCEPT_ENCODING);
        map.put(KEY_PLATFORM, VALUE_PLATFORM);
        map.put(KEY_CONNECTION, VALUE_CONNECTION);
        map.put(KEY_VERSION, version);
        map.put(KEY_V_SIMPLE, version);//版本号同时写入 v 字段

        if (!TextUtils.isEmpty(ua)) {
            map.put(KEY_USER_AGENT, ua);
        }

        if (StringUtils.isNotEmpty(clientId)) {
            map.put(KEY_CLIENT_ID, clientId);
        }
        if (StringUtils.isNotEmpty(deviceId)) {
            map.put(KEY_DEVICE_ID, deviceId);
        }
        if (StringUtils.isNotEmpty(myClient)) {
            map.put(KEY_MY_CLIENT, myClient);
        }

        // Without a token, any auth header left from an earlier fill is dropped.
        if (StringUtils.isNotEmpty(authToken)) {
            // For example, type 0 with token abc puts Authorization as XDS abc and removes
            // Authorization-Virtual; type 1 does the reverse with VDS abc.
            if (type == TYPE_NORMAL) {
                map.remove(KEY_AUTH_V);
                map.put(KEY_AUTH, VALUE_AUTH_PREFIX + authToken);
            } else {
                map.remove(KEY_AUTH);
                map.put(KEY_AUTH_V, VALUE_AUTH_V_PREFIX + authToken);
            }
        } else {
            map.remove(KEY_AUTH);
            map.remove(KEY_AUTH_V);
        }
        String signStr = obtainSign();
        if (StringUtils.isNotEmpty(signStr)) {
            map.put(KEY_SIGN, signStr);
        }
        if (StringUtils.isNotEmpty(mode)) {
            map.put(KEY_MODE, mode);
        }

        // bundleId is written under two keys, bundleid and channel_id, with the same value.
        if (StringUtils.isNotEmpty(bundleId)) {
            map.put(KEY_UM_ID, bundleId);
            map.put(KEY_CHANNEL_ID, bundleId);
        }

        if (StringUtils.isNotEmpty(statInfo)) {
            map.put(KEY_STAT_INFO, statInfo);
        }
        filled = true;
        // Returns the instance's own map, not a copy, so a caller that edits it changes what later
        // fills and getMap return. CompatParams.add2Protocol copies the map before adding its
        // sign.
        return map;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    /**
     * Package-private hook that returns the sign field; fill calls it once per fill.
     */
    String obtainSign() {
        return sign;
    }

    /**
     * Returns the map as the last fill or setType left it, without refilling or checking anything.
     */
    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public Map<String, String> generate() {
        return fill();
    }
}
