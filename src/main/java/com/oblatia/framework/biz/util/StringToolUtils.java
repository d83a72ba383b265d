/*
 * Holds one string check that also treats the literal text null as empty.
 */
package com.oblatia.framework.biz.util;

public class StringToolUtils {

    /** null、空串、只有空白或 "null" 都算空 */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }
}
