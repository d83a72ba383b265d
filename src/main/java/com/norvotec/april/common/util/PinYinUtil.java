/*
 * Maps a name to the index letter used for contact sorting.
 */
package com.norvotec.april.common.util;

import java.nio.charset.Charset;

public class PinYinUtil {
    /** GB2312 一级汉字按拼音排列: 各首字母的起始区位码 */
    private static final int[] GB_START = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** 通讯录 sort_key 或姓名的首字母(大写), 汉字取拼音首字母, 其它为 "#" */
    public static String getSortKey(String sortKey) {
        if (sortKey != null && sortKey.trim().length() > 0) {
            // Latin letters are upper-cased and returned directly.
            char c = Character.toUpperCase(sortKey.trim().charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
            byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            // A character that does not encode to two GB2312 bytes gets code 0 and falls through
            // to "#".
            int code = b.length == 2 ? (b[0] & 0xff) << 8 | (b[1] & 0xff) : 0;
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                // Each letter covers the range from its own start up to the next start. A code of
                // 45300 lies in [45253, 45761) and yields "B". Codes below the first start, or at
                // or above the last one, give "#".
                if (code >= GB_START[i] && code < GB_START[i + 1]) {
                    return String.valueOf(GB_LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }
}
