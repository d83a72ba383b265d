package com.oblatia.framework.biz.util.qiniu.io;

/**
 * 上传选项：checkCrc 为 1 时随文件附带 CRC32，由服务器校验。
 */
public class PutExtra {
    public static final int AUTO_CRC32 = 1;
    public int checkCrc;
}
