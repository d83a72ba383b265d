/*
 * Converts bytes to lowercase hex, two characters per byte with the high nibble first, e.g. {0x0A,
 * 0xFF} gives "0aff".
 */
package com.oblatia.framework.biz.http.sig;

public class HexEncoder {

    /** 小写十六进制 */
    public static String getHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops sign bits, so byte -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
