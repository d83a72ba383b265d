package com.norvotec.april.common.base.dataobject;

/**
 * 接口返回: error_code 0 为成功, data 为数据的 JSON 字符串
 */
public class EncryptDO {
    public int error_code;
    public String message;
    public String data;
}
