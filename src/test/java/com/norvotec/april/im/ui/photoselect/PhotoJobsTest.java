/*
 * Robolectric tests exercise the photo picker activity, the photo wall layout and popup,
 * UploadManager and the profile avatar flow. They check results through the picked list, listener
 * callbacks, toasts, BackendServer snapshots and HTTP reads of uploaded files. Shared helpers
 * build the fixtures: photo and store insert a MediaStore row and write a PNG at that row's DATA
 * path, model and wallModel wrap a path, image builds a chat image message, and wifi makes the
 * active network connected Wi-Fi so uploads go ahead. JUnit builds a new instance for each test
 * method, so picked starts empty in every test and only collects paths handed back through
 * listeners registered by openMenu.
 */
package com.norvotec.april.im.ui.photoselect;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.norvotec.april.Host;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.photoselect.mode.Picture;
import com.norvotec.april.im.ui.photoselect.util.SDCardPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.norvotec.april.common.event.LoadAvatarEvent;
import de.greenrobot.event.EventBus;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.norvotec.april.common.uri.AprilQiniuUrl;
import com.norvotec.april.im.ui.infants.manager.UploadManager;
import com.norvotec.april.im.ui.photoselect.mode.PhotoWallModel;
import com.norvotec.april.im.ui.photoselect.popupwindow.PhotoWallPopWindow;
import com.norvotec.april.im.ui.photoselect.widget.PhotoWallLayout;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.biz.util.qiniu.UnUploadPicModel;
import com.valbero.sdk.common.database.BaseDAO;
import com.valbero.sdk.common.database.DaoFactory;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1–P5: photos picked from the album or the camera, the photo wall popup, upload and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
    /**
     * The Robolectric application, whose shadow grants permissions and holds the queue of started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Paths delivered by the picker's listener, in delivery order; tests read it only after the
     * result has been routed back.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before every test, so the server is started before any fixture, login or upload in
        // that test.
        Host.startServer();
    }

    /** P1: album → tap two pictures (a third is refused at the cap) → done → both paths come back. */
    @Test
    public void pickTwoPhotosFromAlbum() throws Exception {
        // Three pictures are stored, one more than the cap of two passed to openMenu below, so the
        // third tap can be refused.
        photo("a.png", Color.RED);
        photo("b.png", Color.GREEN);
        photo("c.png", Color.BLUE);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // openMenu(2) limits the selection to two pictures.
        Activity select = openMenu(2);
        // clickText searches the latest dialog's view tree for a view whose text matches the menu
        // entry exactly and clicks it.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        // peekNextStartedActivityForResult leaves the intent queued, and the kept intent lets
        // receiveResult route the album's result back to this request.
        Intent albumIntent = shadowOf(select).peekNextStartedActivityForResult().intent;
        Activity album = Host.nextStarted();
        GridView grid = (GridView) album.findViewById(R.id.grid);
        // getChildAt below needs the grid to have built one child view per stored picture, so the
        // test waits for all three.
        Host.waitFor(() -> grid.getChildCount() == 3);
        // Taps go to items 0 and 2 first; the tap on item 1 is the third and meets the cap, so
        // only 0 and 2 end up selected.
        grid.getChildAt(0).findViewById(R.id.img).performClick();
        grid.getChildAt(2).findViewById(R.id.img).performClick();
        grid.getChildAt(1).findViewById(R.id.img).performClick();
        // The expected paths are read from the adapter items behind the two accepted taps.
        String a = ((Picture) grid.getAdapter().getItem(0)).getPath(), c = ((Picture) grid.getAdapter().getItem(2)).getPath();
        assertEquals("可选照片已经达到上限~", ShadowToast.getTextOfLatestToast());
        // The done button shows the selected count over the cap, here 2 of 2.
        assertEquals("完成(2/2)", ((TextView) album.findViewById(R.id.ok_tv)).getText().toString());
        album.findViewById(R.id.ok_tv).performClick();
        assertTrue(album.isFinishing());
        // Routes the album's result code and intent to the select activity as its activity result,
        // and the picker's listener then fills picked.
        shadowOf(select).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(2, picked.size());
        assertTrue(picked.contains(a) && picked.contains(c));
        assertTrue(select.isFinishing());
    }

    /** P1: camera → permission granted → the camera's picture is saved and its path comes back. */
    @Test
    public void takePhotoWithCamera() {
        // A cap of one picture.
        Activity select = openMenu(1);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The permission callback is called directly with the granted result; the next started
        // activity is then asserted to be the image-capture intent.
        select.onRequestPermissionsResult(9999, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // get rather than peek takes the intent off the queue.
        Intent camera = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 40x30 bitmap under the "data" extra, the key ACTION_IMAGE_CAPTURE uses for its
        // returned thumbnail.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565);
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        assertEquals(1, picked.size());
        // The saved path must sit under SDCardPaths.IMAGE_PATH and point to a file with at least
        // one byte.
        assertTrue(picked.get(0).startsWith(SDCardPaths.IMAGE_PATH) && new File(picked.get(0)).length() > 0);
        assertTrue(select.isFinishing());
    }

    /** P1: the camera's picture cannot be saved (a file stands where its folder goes): no path comes back. */
    @Test
    public void takePhotoThatCannotBeSaved() throws Exception {
        // Moves any existing image folder aside; had records whether the rename worked so the
        // finally block restores it only then.
        File dir = new File(SDCardPaths.IMAGE_PATH), away = new File(SDCardPaths.IMAGE_PATH + ".away");
        boolean had = dir.renameTo(away);
        try {
            dir.getParentFile().mkdirs();
            // A plain file now occupies the folder's path, so nothing can be created under it;
            // createNewFile returns true only if nothing was there.
            assertTrue(dir.createNewFile());
            Activity select = openMenu(1);
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            select.onRequestPermissionsResult(9999, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
            Intent camera = shadowOf(select).getNextStartedActivityForResult().intent;
            shadowOf(select).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565)));
            // Comparing with an empty list shows the unexpected paths if the assertion fails.
            assertEquals(new ArrayList<String>(), picked);
            // The picker finishes even when the save fails.
            assertTrue(select.isFinishing());
        } finally {
            // The finally block runs even after a failed assertion, so later tests find the folder
            // back in place.
            dir.delete();
            if (had) away.renameTo(dir);
        }
    }

    /** P1: the picker, once finished, no longer holds its caller's listener. */
    @Test
    public void finishedPickerLetsGoOfListener() throws Exception {
        // The picker is started through enterActivity, then built from the intent it queued so the
        // test holds its controller and can drive its lifecycle.
        PhotoSelectActivity.enterActivity(app, 1, paths -> picked.addAll(paths));
        org.robolectric.android.controller.ActivityController<PhotoSelectActivity> c =
                Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Cancelling the menu dialog ends the picker without any picture.
        ShadowDialog.getLatestDialog().cancel();
        Host.idle();
        assertTrue(c.get().isFinishing());
        // Drives the finished activity through pause, stop and destroy, the point where the
        // listener is checked.
        c.pause().stop().destroy();
        // The field is read by reflection with get(null), which only works for a static field;
        // null means the lambda, which captures this test through picked, is no longer held.
        java.lang.reflect.Field f = PhotoSelectActivity.class.getDeclaredField("onPhotoSelectListener");
        f.setAccessible(true);
        assertEquals(null, f.get(null));
    }

    /** P2: in check mode the wall confirms the photos it shows, after it is set to one photo and after a photo is deleted. */
    @Test
    public void photoWallConfirmsWhatItShows() throws Exception {
        // A bare activity is enough to host the wall.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ok = new ArrayList<>();
        // The listener records the URL of each model passed to onOkClick; deletes and downloads
        // are ignored.
        PhotoWallLayout.OnPhotoWallListener l = new PhotoWallLayout.OnPhotoWallListener() {
            public void onDelClick(View view, int position) { }
            public void onDownClick(Bitmap bitmap, int position) { }
            public void onOkClick(View view, ArrayList<PhotoWallModel> models) { models.forEach(m -> ok.add(m.getPhotoUrl())); }
        };
        String a = photo("k1.png", Color.RED), b = photo("k2.png", Color.GREEN), c = photo("k3.png", Color.BLUE);
        PhotoWallLayout wall = new PhotoWallLayout(chat);
        // Type 1 is the check mode named in this test's description.
        wall.changeTypeView(1);
        wall.setOnPhotoWallListener(l);
        wall.setDatas(new ArrayList<>(Arrays.asList(wallModel(a), wallModel(b), wallModel(c))));
        // setData after setDatas leaves only b on the wall, so confirming must report b alone.
        wall.setData(wallModel(b));
        wall.setCurrentItem(0);
        wall.findViewById(R.id.photo_ok).performClick();
        assertEquals(Arrays.asList(b), ok);

        // The same list and listener are reused for the popup.
        ok.clear();
        PhotoWallPopWindow pop = new PhotoWallPopWindow(chat);
        pop.setType(1);
        pop.setOnPhotoWallListener(l);
        // The popup's content view is taken from the latest popup window the shadow application
        // saw, which is the one this popup just showed.
        pop.setDatas(new ArrayList<>(Arrays.asList(wallModel(a), wallModel(b), wallModel(c))), 0);
        View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The check click unchecks the first photo, a; delData(0) then removes it, and confirming
        // yields b and c, compared as a set because the order is not checked.
        view.findViewById(R.id.photowall_check).performClick();
        pop.delData(0);
        view.findViewById(R.id.photo_ok).performClick();
        assertEquals(new HashSet<>(Arrays.asList(b, c)), new HashSet<>(ok));
    }

    /**
     * A wall model carrying only the photo URL, all these tests need.
     */
    static PhotoWallModel wallModel(String path) {
        PhotoWallModel m = new PhotoWallModel();
        m.setPhotoUrl(path);
        return m;
    }

    /** P2: chat pictures in the photo wall: opens at the tapped one, pages, saves, deletes; in check mode unchecks and confirms. */
    @Test
    public void photoWallPopup() throws Exception {
        // Wi-Fi is set first because upload only succeeds on Wi-Fi, as uploadPictureAndReadBack
        // shows.
        wifi();
        String u1 = upload(photo("w1.png", Color.RED)), local = photo("w2.png", Color.GREEN), u3 = upload(photo("w3.png", Color.BLUE));
        // image takes a URL and a local path: the middle message has an empty URL and only a local
        // file, the other two only uploaded URLs.
        List<IMMessage> images = Arrays.asList(image(u1, null), image("", local), image(u3, null));
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> deleted = new ArrayList<>();
        List<PhotoWallModel> ok = new ArrayList<>();
        List<String> unchecked = new ArrayList<>();
        PhotoWallPopWindow pop = new PhotoWallPopWindow(chat, View.VISIBLE, View.VISIBLE);
        pop.setOnPhotoWallListener(new PhotoWallLayout.OnPhotoWallListener() {
            public void onDelClick(View view, int position) { deleted.add(position); }
            public void onDownClick(Bitmap bitmap, int position) { }
            public void onOkClick(View view, ArrayList<PhotoWallModel> models) { ok.addAll(models); }
        });
        pop.setOnPhotoWallCheckClickListener((url, isCheck) -> unchecked.add(url));
        // Opening at images.get(1), the second of three, gives the title 2/3.
        pop.setIMMessages(images, images.get(1));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View wall = window.getContentView();
        TextView title = (TextView) wall.findViewById(R.id.photowall_text);
        assertEquals("2/3", title.getText().toString());
        ViewPager pager = (ViewPager) wall.findViewById(R.id.photo_viewPage);
        // Moving the pager to index 2 changes the title to 3/3.
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        // The save below needs the current page's picture, so the test waits until no built page
        // shows its spinner.
        assertTrue(Host.waitFor(() -> loaded(pager)));
        File saved = new File(SDCardPaths.IMAGE_PATH);
        // list() returns null when the folder does not exist, which counts as zero files.
        int before = saved.list() == null ? 0 : saved.list().length;
        wall.findViewById(R.id.photo_down).performClick();
        // Saving the current picture must add exactly one file to the image folder.
        assertTrue(Host.waitFor(() -> saved.list() != null && saved.list().length == before + 1));
        wall.findViewById(R.id.photo_del).performClick();
        wall.findViewById(R.id.photo_del_ok).performClick();
        // Confirming the delete reports position 2, the page shown when delete was pressed.
        assertEquals(Arrays.asList(2), deleted);
        Host.waitFor(() -> true);
        // With one of three pictures removed, the title becomes 2/2.
        assertEquals("2/2", title.getText().toString());
        // Two more confirmed deletes empty the wall, and the popup then closes.
        wall.findViewById(R.id.photo_del).performClick();
        wall.findViewById(R.id.photo_del_ok).performClick();
        wall.findViewById(R.id.photo_del).performClick();
        wall.findViewById(R.id.photo_del_ok).performClick();
        assertFalse(window.isShowing());

        // A second popup in check mode, opened at the first message.
        pop = new PhotoWallPopWindow(chat);
        pop.setType(1);
        pop.setOnPhotoWallListener(new PhotoWallLayout.OnPhotoWallListener() {
            public void onDelClick(View view, int position) { }
            public void onDownClick(Bitmap bitmap, int position) { }
            public void onOkClick(View view, ArrayList<PhotoWallModel> models) { ok.addAll(models); }
        });
        pop.setOnPhotoWallCheckClickListener((url, isCheck) -> unchecked.add(url));
        pop.setIMMessages(images, images.get(0));
        wall = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Unchecking the current photo sends u1 to the check listener; ok is still empty at this
        // point, since the first popup never had its confirm button pressed.
        wall.findViewById(R.id.photowall_check).performClick();
        wall.findViewById(R.id.photo_ok).performClick();
        assertEquals(Arrays.asList(u1), unchecked);
        // Confirm returns the local picture and u3, compared as sets of URLs.
        assertEquals(new HashSet<>(Arrays.asList(local, u3)), ok.stream().map(PhotoWallModel::getPhotoUrl).collect(Collectors.toSet()));
    }

    /** P4: a picture is uploaded over Wi-Fi and comes back from the stand-in under its public key; off Wi-Fi nothing is sent. */
    @Test
    public void uploadPictureAndReadBack() throws Exception {
        // newAccount returns the account's accid, which the upload is done under.
        String accid = Host.newAccount("13800000001", "123456");
        String a = photo("u1.png", Color.RED);
        Map<String, String> urls = new HashMap<>();
        List<String> failed = new ArrayList<>();
        UploadManager.Publish2QiniuListener l = new UploadManager.Publish2QiniuListener() {
            // On success the local path is mapped to the public URL that picUrlCheck builds from
            // the stored file name.
            public void onSuccess(String path, UnUploadPicModel model) { urls.put(path, AprilQiniuUrl.picUrlCheck(model.getStrFileName())); }
            public void onFail(String path, String errorMsg, UnUploadPicModel model) { failed.add(path); }
            public void onProcess(String path, int percent, UnUploadPicModel model) { }
        };
        // No Wi-Fi has been set yet, so this upload must fail once and BackendServer's files list
        // must stay empty.
        new UploadManager().uploadPic2ServerByPhotoModel(accid, Arrays.asList(model(a)), l);
        assertTrue(Host.waitFor(() -> failed.size() == 1));
        assertEquals(0, BackendServer.snapshot().getJSONArray("files").size());
        wifi();
        // After wifi the same path is uploaded again, and the bytes served at its URL must equal
        // the file's bytes.
        new UploadManager().uploadPic2ServerByPhotoModel(accid, Arrays.asList(model(a)), l);
        assertTrue(Host.waitFor(() -> urls.size() == 1));
        assertArrayEquals(Files.readAllBytes(new File(a).toPath()), get(urls.get(a)));
    }

    /** P4: a picture address that is already absolute on https is kept as it is. */
    @Test
    public void httpsPictureAddressIsKept() {
        // An address that is already absolute on https passes through unchanged.
        assertEquals("https://pics.test/a.jpg", AprilQiniuUrl.picUrlCheck("https://pics.test/a.jpg"));
    }

    /** P4: a second picture is added while the first is still uploading: each goes up once and each caller hears of its own. */
    @Test
    public void secondPictureWhileFirstUploads() throws Exception {
        wifi();
        String a = photo("w1.png", Color.RED), b = photo("w2.png", Color.BLUE);
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        new UploadManager().uploadPic2ServerByPhotoModel("photo", Arrays.asList(model(a)), uploaded(first));
        // Opens the upload database by its name and version 1 so the test can watch the
        // UnUploadPicModel rows.
        BaseDAO dao = DaoFactory.getInstance("qiniu-upload-image.db", 1).getBaseDao();
        // b is only added once a's row has status 1, so the second upload starts while a's job is
        // still recorded.
        assertTrue(Host.waitFor(() -> dao.queryAll(UnUploadPicModel.class).stream().anyMatch(m -> m.strFilePathName.equals(a) && m.status == 1)));
        new UploadManager().uploadPic2ServerByPhotoModel("photo", Arrays.asList(model(b)), uploaded(second));
        assertTrue(Host.waitFor(() -> first.contains(a) && second.contains(b)));
        // Ten idle rounds give any repeated callback time to arrive; a duplicate would make first
        // equal [a, a] and fail the exact checks below.
        for (int i = 0; i < 10; i++) Host.idle();
        // Exact lists show each picture was reported once, and only to the caller that sent it.
        assertEquals(Arrays.asList(a), first);
        assertEquals(Arrays.asList(b), second);
    }

    /** Notes the paths whose upload succeeded. */
    static UploadManager.Publish2QiniuListener uploaded(List<String> paths) {
        // Only onSuccess records anything; failures and progress are ignored.
        return new UploadManager.Publish2QiniuListener() {
            public void onSuccess(String path, UnUploadPicModel model) { paths.add(path); }
            public void onFail(String path, String errorMsg, UnUploadPicModel model) { }
            public void onProcess(String path, int percent, UnUploadPicModel model) { }
        };
    }

    /** P5: profile → avatar → a picture from the gallery → uploaded, the server holds it, the profile shows it. */
    @Test
    public void changeAvatarFromProfile() throws Exception {
        Host.newAccount("13800000005", "123456");
        // The gallery picture is stored before login so it is in MediaStore when the gallery
        // returns it.
        Uri picture = store("me.png", Color.RED);
        Activity main = Host.login("13800000005", "123456");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("/mine");
        Host.waitFor(() -> main.findViewById(R.id.user_info_layout) != null);
        main.findViewById(R.id.user_info_layout).performClick();
        Activity profile = Host.nextStarted();
        // Eye is registered before the avatar tap so it catches every LoadAvatarEvent posted after
        // it.
        Eye eye = new Eye();
        EventBus.getDefault().register(eye);
        profile.findViewById(R.id.rl_my_avatar).performClick();
        Activity gallery = Host.nextStarted();
        // The gallery screen asks for content with ACTION_GET_CONTENT; its result carries the
        // stored picture's URI.
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(Host.waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast())));
        String avatar = null;
        // Scans the accounts in the BackendServer snapshot for this mobile and reads its avatar
        // address.
        for (Object a : BackendServer.snapshot().getJSONObject("accounts").values()) {
            if ("13800000005".equals(((JSONObject) a).getString("mobile"))) avatar = ((JSONObject) a).getString("avatar");
        }
        // The avatar value is the failure message, so a wrong address is shown if the check fails.
        assertTrue(avatar, avatar.startsWith(Host.base() + "files/"));
        // Closing the profile and opening it again makes it load the avatar afresh, which Eye then
        // sees.
        profile.finish();
        main.findViewById(R.id.user_info_layout).performClick();
        Host.nextStarted();
        assertTrue(Host.waitFor(() -> eye.shown.size() > 0));
        // The most recently shown avatar file must hold the same bytes as the server serves at the
        // avatar address.
        assertArrayEquals(get(avatar), Files.readAllBytes(new File(eye.shown.get(eye.shown.size() - 1)).toPath()));
        // Unregistering keeps the subscriber from receiving events in later tests.
        EventBus.getDefault().unregister(eye);
    }

    /** Sees which picture the profile shows. */
    public static class Eye {
        /**
         * Avatar paths in the order the events arrived; the test uses the last one.
         */
        final List<String> shown = new ArrayList<>();

        public void onEventMainThread(LoadAvatarEvent e) {
            shown.add(e.avatarPath);
        }
    }

    /**
     * Makes the active network a connected TYPE_WIFI network; it stays set for the rest of the
     * test.
     */
    public static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The same path serves as both the picture and its thumbnail.
     */
    static PhotoModel model(String path) {
        PhotoModel m = new PhotoModel();
        m.Url = path;
        m.UrlThumbnail = path;
        return m;
    }

    /** Uploads a picture as the web page's album does (Wi-Fi on); returns its public URL. */
    public static String upload(String path) {
        // A one-element array lets the anonymous listener store the URL; a failed upload leaves it
        // null, so the waitFor assertion below fails.
        String[] url = new String[1];
        new UploadManager().uploadPic2ServerByPhotoModel("photo", Arrays.asList(model(path)), new UploadManager.Publish2QiniuListener() {
            public void onSuccess(String p, UnUploadPicModel m) { url[0] = AprilQiniuUrl.picUrlCheck(m.getStrFileName()); }
            public void onFail(String p, String errorMsg, UnUploadPicModel m) { }
            public void onProcess(String p, int percent, UnUploadPicModel m) { }
        });
        assertTrue(Host.waitFor(() -> url[0] != null));
        return url[0];
    }

    /**
     * Fetches a URL with OkHttp, asserts status 200 with the URL as message and returns the body;
     * try-with-resources closes the response.
     */
    public static byte[] get(String url) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, r.code());
            return r.body().bytes();
        }
    }

    /**
     * A random uuid keeps the messages distinct; the attachment holds the URL, the local path and
     * the name "p.png".
     */
    static IMMessage image(String url, String path) {
        IMMessage m = new IMMessage();
        m.uuid = UUID.randomUUID().toString();
        m.attachment = new ImageAttachment(url, path, null, "p.png");
        return m;
    }

    /** Every page built so far has its picture (its spinner is gone). */
    static boolean loaded(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.photowall_pb).getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        // With no pages built yet the result is false, so a wait on it cannot pass before the
        // pager has pages.
        return pager.getChildCount() > 0;
    }

    /**
     * Starts the picker with the given cap and a listener that appends to picked, and returns the
     * started activity.
     */
    private Activity openMenu(int max) {
        PhotoSelectActivity.enterActivity(app, max, paths -> picked.addAll(paths));
        return Host.nextStarted();
    }

    /** A picture the phone's camera app stored: a MediaStore row and its file; returns the file's path. */
    public static String photo(String name, int color) throws Exception {
        return path(store(name, color));
    }

    /**
     * Inserts a MediaStore row with the name and PNG MIME type, then writes a 60x40 bitmap filled
     * with the colour to the row's DATA path, creating parent folders first.
     */
    public static Uri store(String name, int color) throws Exception {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        Bitmap bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        new File(path(uri)).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path(uri))) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    /**
     * Reads the DATA column of the row behind the URI, the file path the row records.
     */
    static String path(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /**
     * Fails with the text as message when no view shows it, otherwise clicks the first match.
     */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        v.performClick();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text, or null.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
