package com.norvotec.april.uri;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norvotec.april.Host;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.photoreview.PhotoZoomDetailActivity;
import com.oblatia.framework.biz.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.norvotec.april.im.ui.photoselect.PhotoJobsTest.clickText;
import static com.norvotec.april.im.ui.photoselect.PhotoJobsTest.get;
import static com.norvotec.april.im.ui.photoselect.PhotoJobsTest.photo;
import static com.norvotec.april.im.ui.photoselect.PhotoJobsTest.upload;
import static com.norvotec.april.im.ui.photoselect.PhotoJobsTest.wifi;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P3, P6: a web page's links (MyWebViewInterpreter, routed by webViewInterpreter.conf) open the album, another page, the photo review. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    private Activity main;
    private String base;

    @Before
    public void setUp() {
        Host.startServer();
        base = Host.base();
        Host.newAccount("13800000006", "123456");
        main = Host.login("13800000006", "123456");
    }

    /** P6: a link opens another web page; there "back and refresh" closes it and the first page reloads; with history it goes back instead. */
    @Test
    public void openWebViewThenGoBackAndRefresh() {
        Activity first = page("http://school.test/page1");
        tap(first, "/openWebview", "{\"url\":\"http://school.test/page2\"}");
        Activity second = Host.nextStarted();
        assertEquals("http://school.test/page2", shadowOf(web(second)).getLastLoadedUrl());
        int reloads = shadowOf(web(first)).getReloadInvocations();
        tap(second, "/webViewGoBackRefresh", "{\"is_refresh\":true}");
        assertTrue(second.isFinishing());
        Host.waitFor(() -> true);
        assertEquals(reloads + 1, shadowOf(web(first)).getReloadInvocations());

        shadowOf(web(first)).pushEntryToHistory("http://school.test/page1");
        shadowOf(web(first)).pushEntryToHistory("http://school.test/page2");
        tap(first, "/webViewGoBackRefresh", "{\"is_refresh\":false}");
        assertFalse(first.isFinishing());
        assertEquals(1, shadowOf(web(first)).getGoBackInvocations());
        assertEquals(reloads + 1, shadowOf(web(first)).getReloadInvocations());
    }

    /** P6 + P4: a link opens the album; the picked picture is uploaded and its public URL handed to the page's JS. */
    @Test
    public void openAlbumUploadsToPage() throws Exception {
        wifi();
        String picked = photo("page.png", Color.RED);
        Activity first = page("http://school.test/page1");
        tap(first, "/openAlbum", "{}");
        Activity gallery = Host.nextStarted();
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked))));
        assertTrue(Host.waitFor(() -> String.valueOf(shadowOf(web(first)).getLastLoadedUrl()).startsWith("javascript:OblaTiaJSBridge.dispatchWait(")));
        List<Object> args = args(shadowOf(web(first)).getLastLoadedUrl(), "dispatchWait");
        assertEquals("openAlbum", args.get(0));
        String url = JSON.parseObject((String) args.get(1)).getString("url");
        assertTrue(url.startsWith(base + "files/"));
        assertArrayEquals(Files.readAllBytes(new File(picked).toPath()), get(url));
    }

    /** P6: the page's title-bar button; a tap switches it and tells the page under the page's own callback name. */
    @Test
    public void titleBarButtonTellsPage() {
        Activity first = page("http://school.test/page1");
        tapParams(first, "/topbarRightBtn", "{\"title\":\"全选\",\"selected\":\"取消\",\"callbackID\":\"Tom's list\"}");
        TextView right = (TextView) first.findViewById(R.id.web_tv_right);
        assertEquals("全选", right.getText().toString());
        Host.click(right);
        assertEquals("取消", right.getText().toString());
        assertEquals(Arrays.asList("Tom's list", "{\"selected\":1}"), args(shadowOf(web(first)).getLastLoadedUrl(), "dispatchListener"));
    }

    /** P6: the page sets how opaque the web view's background is. */
    @Test
    public void pageSetsBackgroundAlpha() {
        Activity first = page("http://school.test/page1");
        tapParams(first, "/webViewAlpha", "{\"value\":0.5}");
        assertEquals(127, Color.alpha(shadowOf(web(first)).getBackgroundColor()));
    }

    /** P6: a web screen opened without an address closes. */
    @Test
    public void pageWithoutAddressCloses() {
        Activity a = Robolectric.buildActivity(WebViewActivity.class, new Intent(main, WebViewActivity.class)).setup().get();
        assertTrue(a.isFinishing());
    }

    /** P6: the page's pictures come from the cache once fetched, its XHR and POST requests never do. */
    @Test
    public void xhrAndPostNotFromCache() throws Exception {
        wifi();
        String u = upload(photo("cached.png", Color.GREEN));
        Activity first = page("http://school.test/page1");
        CustomWebView w = web(first);
        WebViewClient c = shadowOf(w).getWebViewClient();
        assertNull(c.shouldInterceptRequest(w, request(u, "GET", false)));
        assertTrue(Host.waitFor(() -> c.shouldInterceptRequest(w, request(u, "GET", false)) != null));
        assertNull(c.shouldInterceptRequest(w, request(u, "GET", true)));
        assertNull(c.shouldInterceptRequest(w, request(u, "POST", false)));
    }

    /** P3: a link opens the photo review: two pictures, double tap zooms, a tap hides the bars, swipe, save to the gallery. */
    @Test
    public void photoReviewZoomAndSave() throws Exception {
        wifi();
        String u1 = upload(photo("r1.png", Color.RED)), u2 = upload(photo("r2.png", Color.BLUE));
        Activity first = page("http://school.test/page1");
        tap(first, "/photoReview", "{\"photos\":[{\"img\":\"" + u1 + "\"},{\"img\":\"" + u2 + "\"}]}");
        Activity zoom = Host.nextStarted();
        assertTrue(zoom instanceof PhotoZoomDetailActivity);
        assertEquals("图片浏览", ((TextView) zoom.findViewById(R.id.tvTitle)).getText().toString());
        ViewPager pager = (ViewPager) zoom.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        View photo = pager.getChildAt(0).findViewById(R.id.zoomImage);
        assertTrue(Host.waitFor(() -> pager.getChildAt(0).findViewById(R.id.progressbar).getVisibility() == View.GONE));
        float before = scale(photo);
        long t = SystemClock.uptimeMillis();
        touch(photo, t, MotionEvent.ACTION_DOWN);
        touch(photo, t + 10, MotionEvent.ACTION_UP);
        touch(photo, t + 100, MotionEvent.ACTION_DOWN);
        touch(photo, t + 110, MotionEvent.ACTION_UP);
        assertEquals(2 * before, scale(photo), 0.01);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.rlTitleBar).getVisibility());
        t = SystemClock.uptimeMillis();
        touch(photo, t, MotionEvent.ACTION_DOWN);
        touch(photo, t + 10, MotionEvent.ACTION_UP);
        assertTrue(Host.waitFor(() -> zoom.findViewById(R.id.rlTitleBar).getVisibility() == View.GONE));
        assertEquals(View.GONE, zoom.findViewById(R.id.rl_bottom).getVisibility());
        // a second tap brings both bars back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        t = SystemClock.uptimeMillis();
        touch(photo, t, MotionEvent.ACTION_DOWN);
        touch(photo, t + 10, MotionEvent.ACTION_UP);
        assertTrue(Host.waitFor(() -> zoom.findViewById(R.id.rlTitleBar).getVisibility() == View.VISIBLE
                && zoom.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE));
        pager.setCurrentItem(1);
        zoom.findViewById(R.id.ivRight).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载图片");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存到手机");
        assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        zoom.findViewById(R.id.ivRight).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载图片");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存到手机");
        // the gallery holds the saved picture, as large as the photo on screen
        try (Cursor c = zoom.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?", new String[]{"IMG_%"}, null)) {
            assertTrue(c.moveToFirst());
            try (InputStream in = zoom.getContentResolver().openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)))) {
                Bitmap saved = BitmapFactory.decodeStream(in);
                assertEquals(photo.getWidth() + "x" + photo.getHeight(), saved.getWidth() + "x" + saved.getHeight());
            }
        }
    }

    /** Opens a web page as the school's tiles do. */
    private Activity page(String url) {
        WebViewActivity.enterActivity(main, url, "幼儿园", true, true, false);
        return Host.nextStarted();
    }

    private static CustomWebView web(Activity a) {
        return ((PullToRefreshLinearlayoutView) a.findViewById(R.id.pull_scrollview)).getRefreshableView();
    }

    /** The user taps a link of the page: the web view asks its client whether the app takes the URL. */
    private static void tap(Activity a, String path, String json) {
        CustomWebView w = web(a);
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "april://" + path + "?params=" + Uri.encode(json)));
    }

    /** The user taps a link whose params are Base64 (URL-safe), as the title-bar and background links take them. */
    private static void tapParams(Activity a, String path, String json) {
        CustomWebView w = web(a);
        String params = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "april://" + path + "?params=" + params));
    }

    /** The string arguments of the app's call into the page, as the page gets them (a javascript: URL is percent-decoded first). */
    private static List<Object> args(String url, String function) {
        String head = "javascript:OblaTiaJSBridge." + function + "(";
        assertTrue(url, url.startsWith(head) && url.endsWith(")"));
        return JSON.parseArray("[" + Uri.decode(url.substring(head.length(), url.length() - 1)) + "]");
    }

    /** A request of the page for a resource; xhr marks it as the page's XMLHttpRequest. */
    private static WebResourceRequest request(String url, String method, boolean xhr) {
        Map<String, String> headers = new HashMap<>();
        if (xhr) headers.put("X-Requested-With", "XMLHttpRequest");
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
    }

    private static void touch(View v, long time, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    private static float scale(View v) {
        float[] m = new float[9];
        ((android.widget.ImageView) v).getImageMatrix().getValues(m);
        return m[Matrix.MSCALE_X];
    }
}
