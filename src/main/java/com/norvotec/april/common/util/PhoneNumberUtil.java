/*
 * Decodes a base64url-encoded phone number; null or empty input, per isNull, is returned
 * unchanged.
 */
package com.norvotec.april.common.util;

import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.uri.UriInterpreter;

public class PhoneNumberUtil {
    /**
     * 手机号码解码
     */
    public static String phoneNumChangedUtil(String tel) {
        if (!StringUtils.isNull(tel)) {
            tel = UriInterpreter.base64UrlDecode(tel);
        }
        return tel;
    }
}
