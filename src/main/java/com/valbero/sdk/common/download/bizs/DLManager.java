/*
 * Downloads a URL synchronously with OkHttp through one shared instance. The body is written to a
 * ".tmp" sibling first and renamed to the target name only after the whole stream is copied, so a
 * failed download does not leave a partial file under the final name.
 */
package com.valbero.sdk.common.download.bizs;

import android.content.Context;
import android.net.Uri;

import com.valbero.sdk.core.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** blocking file downloads */
public class DLManager {

    private static DLManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) instance = new DLManager();
        return instance;
    }

    /**
     * Downloads url into destDir (file named after the url's last path segment); an existing file
     * is kept unless replace. Returns the file, or null on failure.
     */
    public File dlStart(String url, String destDir, boolean replace) {
        String name = Uri.parse(url).getLastPathSegment();
        File dir = new File(destDir);
        File file = new File(dir, name == null ? String.valueOf(url.hashCode()) : name);
        if (file.exists() && !replace) return file;
        File tmp = new File(dir, file.getName() + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            dir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            // The old file is removed first because File.renameTo's behaviour with an existing
            // target depends on the platform; a failed rename returns null.
            if (file.exists()) file.delete();
            return tmp.renameTo(file) ? file : null;
        } catch (Exception e) {
            LogUtils.e("DLManager", "download " + url, e);
            // Network, stream or disk failures land here and drop the partial temp file; an
            // unsuccessful HTTP status returns null earlier, before any temp file exists.
            tmp.delete();
            return null;
        }
    }
}
