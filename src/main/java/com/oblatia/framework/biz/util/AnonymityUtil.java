/*
 * Returns a fingerprint of one entry inside the installed APK. getMFEntrySHA1 prefers the
 * SHA1-Digest that the JAR manifest records for the entry and otherwise hashes the entry's bytes
 * with SHA-1. The result is Base64 either way, and init does nothing.
 */
package com.oblatia.framework.biz.util;

import android.content.Context;
import android.util.Base64;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * 读取安装包内文件的摘要，用于判断 dex 是否变化。
 */
public class AnonymityUtil {

    public static void init(Context context) {
        // 摘要按需读取，无需预先准备
    }

    /**
     * 安装包 MANIFEST.MF 中该文件的 SHA1-Digest（Base64）；未签名时直接计算该文件的 SHA-1。
     * 文件不存在或读取失败时返回空串。
     */
    public static String getMFEntrySHA1(Context context, String entryName) {
        JarFile jar = null;
        try {
            // sourceDir is the installed APK's path, opened as a JAR to reach both the manifest
            // and the entries.
            jar = new JarFile(context.getApplicationInfo().sourceDir);
            Attributes attrs = jar.getManifest() == null ? null : jar.getManifest().getAttributes(entryName);
            // A manifest that records other digests for the entry, e.g. only SHA-256-Digest, falls
            // through to hashing the entry directly.
            if (attrs != null && attrs.getValue("SHA1-Digest") != null) {
                return attrs.getValue("SHA1-Digest");
            }
            ZipEntry entry = jar.getEntry(entryName);
            if (entry == null) {
                return "";
            }
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            InputStream in = jar.getInputStream(entry);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            in.close();
            // NO_WRAP keeps the Base64 on one line like the manifest value, e.g. 28 characters for
            // the 20-byte SHA-1.
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                // Runs on every path, including the early returns and errors, so the APK file is
                // always closed.
                if (jar != null) jar.close();
            } catch (Exception ignored) {
            }
        }
    }
}
