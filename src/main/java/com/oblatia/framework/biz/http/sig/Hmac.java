/*
 * Computes an HMAC-SHA1 signature of a string under a string key, both encoded as UTF-8.
 */
package com.oblatia.framework.biz.http.sig;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Hmac {

    /** HMAC-SHA1(data, key)，出错时返回空数组 */
    public static byte[] getHmacSHA1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return mac.doFinal(data.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty array rather than null, so passing it to HexEncoder gives an empty
            // string instead of failing.
            return new byte[0];
        }
    }
}
