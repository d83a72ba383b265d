/*
 * Singleton with two request helpers: a signature over the request parameters and AES encryption
 * of a single value.
 */
package com.norvotec.april.common.util;

import android.util.Base64;

import com.oblatia.framework.biz.encrypt.AESCrypt;
import com.oblatia.framework.biz.http.CompatParams;
import com.oblatia.framework.biz.http.sig.HexEncoder;
import com.oblatia.framework.biz.http.sig.Hmac;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体签名与密码加密
 */
public class HttpSignUtil {
    private static HttpSignUtil instance = new HttpSignUtil();

    public static HttpSignUtil getInstance() {
        return instance;
    }

    /** 按 key 排序的 key=value&... 以 APP_SECRET 做 HMAC-SHA1, 十六进制 */
    public String getSignFromParamMap(TreeMap<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap iterates keys in sorted order, so {b=2, a=1} becomes "a=1&b=2" before
        // signing. Values are written in their string form, so a null value appears as "null".
        for (Map.Entry<String, Object> e : map.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return HexEncoder.getHexString(Hmac.getHmacSHA1(sb.toString(), CompatParams.APP_SECRET));
    }

    /** AES/ECB 加密(密钥取 AESCrypt 的 key, 补齐16字节), Base64 输出 */
    public String encryptUseAES(String value) {
        try {
            // The key bytes are cut or zero-padded to exactly 16, which gives AES-128.
            byte[] key = Arrays.copyOf(new AESCrypt().getKeyString().getBytes("UTF-8"), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // On any exception the original value is returned as it was passed in.
            e.printStackTrace();
            return value;
        }
    }
}
