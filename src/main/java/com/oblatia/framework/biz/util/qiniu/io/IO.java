/*
 * Uploads the bytes behind a file or content Uri as a multipart form to the configured upload
 * address and returns the parsed JSON reply. putFile hands the work to a two-thread pool. upload
 * reads the whole Uri into memory, builds the form, wraps it in a body that counts bytes as OkHttp
 * writes them, and runs a blocking call. Progress, success and failure are all posted through the
 * main-thread Handler, so JSONObjectRet callbacks never run on the worker. The client, pool and
 * Handler are static and shared by every upload.
 */
package com.oblatia.framework.biz.util.qiniu.io;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.biz.util.qiniu.auth.JSONObjectRet;
import com.oblatia.framework.biz.util.qiniu.http.API;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONObject;

/**
 * 表单上传：POST multipart/form-data（token、key、file，checkCrc 时加 crc32）到 API.getHostMap 的 upload 地址，
 * 成功返回 {"key","hash"}。回调在主线程。
 */
public class IO {

    /**
     * Shared by every upload. A write may stall up to 120 seconds and a read up to 60 before the
     * call throws, and that exception reaches onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    /**
     * At most two uploads run at once; further putFile calls queue until a thread frees.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void putFile(final Context context, final String uptoken, final String key, final Uri uri, final PutExtra extra, final JSONObjectRet ret) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from reading, building the form or the HTTP call lands in the
                    // catch below, including a non-2xx status or a reply that is not JSON.
                    final JSONObject obj = upload(context, uptoken, key, uri, extra, ret);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            ret.onSuccess(obj);
                        }
                    });
                } catch (final Exception e) {
                    // The captured exception is delivered to ret on the main thread, the same as
                    // success.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            ret.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    private static JSONObject upload(Context context, String token, String key, Uri uri, PutExtra extra, final JSONObjectRet ret) throws Exception {
        // The whole file is buffered in memory, because both the CRC32 and the byte-array request
        // body need it; a large file therefore costs its full size in heap.
        final byte[] data = read(context, uri);
        // A null token is sent as an empty field rather than omitted. The file part uses key as
        // its filename as well as sending it as its own field.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", key, RequestBody.create(MediaType.parse("application/octet-stream"), data));
        // The crc32 field is added only when extra is non-null and checkCrc equals AUTO_CRC32. Any
        // other value, including the default 0, sends no crc32 field.
        if (extra != null && extra.checkCrc == PutExtra.AUTO_CRC32) {
            CRC32 crc = new CRC32();
            crc.update(data);
            // getValue returns the unsigned 32-bit checksum in a long, so the decimal string
            // ranges from 0 to 4294967295.
            form.addFormDataPart("crc32", String.valueOf(crc.getValue()));
        }
        final RequestBody body = form.build();
        // Delegates content type and length to the built form and intercepts only writeTo, to
        // count bytes.
        RequestBody counting = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // This is the length of the whole multipart body, including boundaries and the
                // token and key fields, so progress is measured against the full form rather than
                // the file size.
                final long total = contentLength();
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Counting happens after super.write, so a chunk whose write throws is
                        // never reported as progress.
                        super.write(source, byteCount);
                        written += byteCount;
                        // Copied into a final local because written keeps growing before the
                        // posted Runnable runs.
                        final long current = written;
                        // There is one main-thread post per chunk. For example, 8192-byte chunks
                        // of a 1 MB body would give about 128 onProcess calls.
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                ret.onProcess(current, total);
                            }
                        });
                    }
                });
                // The form writes into the counting wrapper, which forwards to OkHttp's sink.
                // flush pushes the wrapper's buffered tail through, so the last bytes are both
                // sent and counted.
                body.writeTo(counted);
                counted.flush();
            }
        };
        // The upload address is recomputed from the configuration on every upload.
        Request request = new Request.Builder().url(API.getHostMap(false).get("upload")).post(counting).build();
        // execute blocks this pool thread until the response arrives.
        Response response = CLIENT.newCall(request).execute();
        try {
            // The body is read before the status is checked, so the server's error text can go
            // into the exception message.
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                // A 401 gives a message starting with "unauthorized!". Other failures give, for
                // example, "upload failed 500: " followed by the body text.
                throw new Exception((response.code() == 401 ? "unauthorized! " : "upload failed " + response.code() + ": ") + text);
            }
            // A successful status with a body that is not a JSON object makes this constructor
            // throw, which also ends in onFailure.
            return new JSONObject(text);
        } finally {
            // Closing in finally releases the connection even when the status check or the JSON
            // parse throws.
            response.close();
        }
    }

    private static byte[] read(Context context, Uri uri) throws IOException {
        // Uris with the file scheme are opened directly by path; every other scheme goes through
        // the ContentResolver.
        InputStream in = "file".equals(uri.getScheme()) ? new java.io.FileInputStream(new File(uri.getPath()))
                : context.getContentResolver().openInputStream(uri);
        try {
            Buffer buffer = new Buffer();
            // readFrom drains the stream to its end into an okio Buffer, which grows as needed.
            buffer.readFrom(in);
            return buffer.readByteArray();
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }
}
