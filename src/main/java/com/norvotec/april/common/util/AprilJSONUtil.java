/*
 * Parses server responses with fastjson in two steps: first the whole body into an EncryptDO, then
 * its data string into one object or a list. Each step returns null for empty input or a parse
 * error. A null envelope therefore flows through the chained methods as null data and ends as a
 * null result, so callers check for null rather than catch.
 */
package com.norvotec.april.common.util;

import com.alibaba.fastjson.JSON;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.base.dataobject.EncryptDO;

import java.util.List;

/**
 * 接口JSON解析(fastjson): 外层为 EncryptDO, data 为对象或数组的 JSON
 */
public class AprilJSONUtil {
    private static AprilJSONUtil instance = new AprilJSONUtil();

    public static AprilJSONUtil getInstance() {
        return instance;
    }

    /** 无法解析时返回 null */
    public EncryptDO getEncryptDOFromJSON(String json) {
        try {
            return StringUtils.isNull(json) ? null : JSON.parseObject(json, EncryptDO.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDataFromEncryptDO(EncryptDO encryptDO) {
        // A null envelope gives null, which getObj and getList then turn into a null result.
        return encryptDO == null ? null : encryptDO.data;
    }

    public <T> T getObjFromEncryptDO(Class<T> clazz, EncryptDO encryptDO) {
        return getObj(clazz, getDataFromEncryptDO(encryptDO));
    }

    public <T> List<T> getListFromEncryptDO(Class<T> clazz, EncryptDO encryptDO) {
        return getList(clazz, getDataFromEncryptDO(encryptDO));
    }

    public <T> T getObj(Class<T> clazz, String json) {
        try {
            return StringUtils.isNull(json) ? null : JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> List<T> getList(Class<T> clazz, String json) {
        try {
            // A data string holding an array such as "[{},{}]" yields a two-element list.
            return StringUtils.isNull(json) ? null : JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
