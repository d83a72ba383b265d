/*
 * Adapts request parameters and header protocols for the HTTP layer. addParams copies the v,
 * platform and device_id entries from a protocol's generated map into request params. For PUT and
 * POST only, add2Protocol wraps a protocol so that each generate call returns a copy of its map
 * with an added sign entry. That sign is an HMAC-SHA1 over a GMT time string plus the request
 * content, keyed with APP_SECRET and naming APP_ID as signer.
 */
package com.oblatia.framework.biz.http;

import com.valbero.sdk.common.http.HttpBizProtocol;
import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.common.http.RequestParams;
import com.oblatia.framework.biz.http.sig.HexEncoder;
import com.oblatia.framework.biz.http.sig.Hmac;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CompatParams {

    public static final String APP_ID = "2";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Returns params unchanged when the protocol or its generated map is null. Otherwise it
     * creates params if they are null and writes the three keys, putting null for any key the map
     * lacks.
     */
    public static RequestParams addParams(RequestParams params,HttpBizProtocol protocol) {
        if(protocol==null) return params;
        Map<String, String> map = protocol.generate();
        if(map==null) return params;
        String[] keys = {"v","platform","device_id"};
        if(params==null) params = new RequestParams(null);
        Map<String, String> p = params.getParams();
        for (int i = 0; i <keys.length;i++){
            p.put(keys[i], map.get(keys[i]));
        }
        return params;
    }

    public static HttpBizProtocol add2Protocol(final RequestParams params, final HttpBizProtocol protocol, int methodType) {
        if(methodType==HttpHelper.PUT || methodType==HttpHelper.POST){
            return new HttpBizProtocol() {
                @Override
                public Map<String,String> generate() {
                    // Returns null when either protocol or params is null, so no headers are
                    // produced at all. The sign goes into a copy, not into the protocol's own map.
                    Map<String,String> map = null;
                    if(protocol!=null && params!=null){
                        map = new HashMap<String,String>(protocol.generate());
                        map.put("sign",generateSign(params.getContent()));
                    }
                    return map;
                }
            };
        }
        return protocol;
    }

    private static String generateSign(String content) {
        // One time string is both prefixed to the signed content and sent as timestamp, so the two
        // always match. The result reads signature=<hex>;signer=2;timestamp=<time>.
        String time = getCurrentGMTTime();
        byte[] sigBytes = Hmac.getHmacSHA1(time + content,APP_SECRET);
        String sig = HexEncoder.getHexString(sigBytes);
        return "signature=" + sig + ";"
                + "signer=" + APP_ID + ";"
                + "timestamp=" + time;
    }

    private static String getCurrentGMTTime() {
        Calendar calendar = (Calendar) Calendar.getInstance().clone();
        return calendar.getTime().toGMTString();
    }
}
