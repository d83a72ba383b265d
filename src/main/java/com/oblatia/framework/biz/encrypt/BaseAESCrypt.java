/*
 * Builds, once at construction, the AES key that subclasses encrypt with.
 */
package com.oblatia.framework.biz.encrypt;

import java.security.MessageDigest;

import javax.crypto.spec.SecretKeySpec;

/**
 * AES 密钥由子类给出的字符串经 SHA-256 取前 16 字节得到。
 */
public abstract class BaseAESCrypt {

    protected final SecretKeySpec key;

    public BaseAESCrypt() throws Exception {
        // getKeyString is called from this constructor before subclass field initializers run, so
        // it must not depend on subclass fields.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(getKeyString().getBytes("UTF-8"));
        key = new SecretKeySpec(digest, 0, 16, "AES");
    }

    public abstract String getKeyString();
}
