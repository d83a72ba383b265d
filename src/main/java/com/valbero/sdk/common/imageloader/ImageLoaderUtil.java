/*
 * Loads images into ImageViews through one shared instance over Glide. Placeholder and error
 * drawables are applied when their resource ids are non-zero, and start, success, failure and stop
 * are reported to an optional listener. For http URLs with a progress listener, a custom OkHttp
 * model loader fetches the image. Its stream counts the bytes read and posts percent updates to
 * the main thread for ImageLoaderProgressInterceptor. The progress listener is registered with the
 * interceptor before the load. When a callback listener is given, the interceptor's entry for the
 * URL is cleared as Glide reports the result.
 */
package com.valbero.sdk.common.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valbero.sdk.common.imageloader.progress.ProgressLoaderListener;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** image loading over Glide 3.7; progress of network loads goes to ImageLoaderProgressInterceptor */
public class ImageLoaderUtil {

    private static ImageLoaderUtil instance;
    /**
     * One OkHttpClient serves every progress load, so they share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Progress updates posted here run on the UI thread, whatever thread Glide reads the stream
     * on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Defaults set by initResources, where 0, the initial value, leaves the placeholder or error
     * drawable unset.
     */
    private int placeholderRes;
    private int errorRes;

    /**
     * Callbacks for one load: onStart runs before the request is handed to Glide, then either
     * onLoadSuccess or onLoadFailed runs, followed by onStop; the errorDrawable passed from show()
     * is null.
     */
    public interface OnCallBackListener {
        void onStart(String url);

        void onStop(String url);

        void onLoadFailed(String url, Exception e, Drawable errorDrawable);

        void onLoadSuccess(String url, Drawable resource);
    }

    public static synchronized ImageLoaderUtil getInstance() {
        if (instance == null) instance = new ImageLoaderUtil();
        return instance;
    }

    public void initResources(int placeholderRes, int errorRes) {
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        displayImage(context, url, placeholderRes, errorRes, imageView, null);
    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle instead of a Context's.
     */
    public void displayImage(Fragment fragment, String url, ImageView imageView) {
        show(Glide.with(fragment).load(url), url, placeholderRes, errorRes, imageView, null);
    }

    public void displayImage(Context context, String url, int placeholderRes, int errorRes, ImageView imageView) {
        displayImage(context, url, placeholderRes, errorRes, imageView, null);
    }

    public void displayImage(Context context, String url, int placeholderRes, int errorRes, ImageView imageView, OnCallBackListener l) {
        show(Glide.with(context).load(url), url, placeholderRes, errorRes, imageView, l);
    }

    /** as displayImage, telling progressListener the percent read (with the tag) for network urls */
    public void displayImageWithProgress(Context context, ProgressLoaderListener progressListener, Object tag, String url,
                                         int placeholderRes, int errorRes, ImageView imageView, OnCallBackListener l) {
        RequestManager rm = Glide.with(context);
        // Only URLs starting with "http" (https too) that come with a progress listener take the
        // progress path; other URLs, null included, load through Glide's default loaders.
        if (url != null && url.startsWith("http") && progressListener != null) {
            // The listener is registered before the load starts, because updates can be posted as
            // soon as the stream is read.
            ImageLoaderProgressInterceptor.getInstance().addProgressLoaderListener(url, progressListener);
            // using() swaps in ProgressLoader for this request only, and its tag is handed back
            // with every progress update.
            show(rm.using(new ProgressLoader(tag)).load(url), url, placeholderRes, errorRes, imageView, l);
        } else {
            show(rm.load(url), url, placeholderRes, errorRes, imageView, l);
        }
    }

    private void show(DrawableRequestBuilder<String> b, final String url, int ph, int err, ImageView iv, final OnCallBackListener l) {
        if (ph != 0) b.placeholder(ph);
        if (err != 0) b.error(err);
        if (l != null) {
            // onStart runs synchronously on the caller's thread, before into() starts the request.
            l.onStart(url);
            b.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Both outcomes clear the interceptor's entry for this URL before notifying;
                    // without a callback listener, this method registers no listener, so nothing
                    // clears the entry here.
                    ImageLoaderProgressInterceptor.getInstance().removeCache(url);
                    l.onLoadFailed(url, e, null);
                    l.onStop(url);
                    // Returning false lets Glide carry on with its normal handling of the target,
                    // such as showing the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean fromMemory, boolean first) {
                    ImageLoaderProgressInterceptor.getInstance().removeCache(url);
                    l.onLoadSuccess(url, resource);
                    l.onStop(url);
                    return false;
                }
            });
        }
        b.into(iv);
    }

    /** fetches an http url with okhttp, reporting the bytes read */
    private static class ProgressLoader implements StreamModelLoader<String> {
        private final Object tag;

        ProgressLoader(Object tag) {
            this.tag = tag;
        }

        @Override
        public DataFetcher<InputStream> getResourceFetcher(final String url, int width, int height) {
            return new DataFetcher<InputStream>() {
                private Call call;
                private Response response;

                @Override
                public InputStream loadData(Priority priority) throws Exception {
                    // Runs on a Glide worker thread and blocks on execute(); a non-2xx status
                    // throws, so Glide treats the load as failed.
                    call = CLIENT.newCall(new Request.Builder().url(url).build());
                    response = call.execute();
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // contentLength() is -1 when the server sends no length, and every update then
                    // reports 0 percent, up to the final one.
                    final long total = response.body().contentLength();
                    return new FilterInputStream(response.body().byteStream()) {
                        long read;
                        int last = -1;

                        @Override
                        public int read(byte[] b, int off, int len) throws IOException {
                            int n = super.read(b, off, len);
                            if (n > 0) read += n;
                            // For example, a total of 2000 with 500 bytes read gives 25; read *
                            // 100 is a long, so large files do not overflow.
                            final int percent = total > 0 ? (int) (read * 100 / total) : 0;
                            // Posts only when the percent changes or the stream ends (n < 0), so
                            // updates come roughly once per percent step instead of once per
                            // chunk.
                            if (percent != last || n < 0) {
                                last = percent;
                                // percent and done are final locals, so the posted Runnable
                                // reports the values from this read.
                                final boolean done = n < 0;
                                MAIN.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageLoaderProgressInterceptor.getInstance().setOnLoad(percent, done, tag, url);
                                    }
                                });
                            }
                            return n;
                        }
                    };
                }

                @Override
                public void cleanup() {
                    // Glide calls cleanup after it has used the stream, and closing the response
                    // releases the body and its connection.
                    if (response != null) response.close();
                }

                @Override
                public String getId() {
                    // The URL is this fetcher's id, which Glide uses when building its cache key.
                    return url;
                }

                @Override
                public void cancel() {
                    // Glide may call this while loadData blocks on another thread; cancelling the
                    // Call makes execute() or the pending read throw, and before loadData has run
                    // there is nothing to cancel.
                    if (call != null) call.cancel();
                }
            };
        }
    }
}
