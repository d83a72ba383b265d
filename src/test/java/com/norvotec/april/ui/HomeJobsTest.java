/*
 * Robolectric tests cover MainActivity and app-wide pieces: tab choice, red-point badges, pressing
 * back twice to leave, the mine tab and its friend-request notification, class notices, URI
 * routes, the provider's AccountDO and ClassesDO rows, and dialogs after their screen is
 * recreated. setUp starts the server, creates an account and logs in, so each test begins on the
 * home screen as that user. The helpers read the current tab, find tab buttons by title, check
 * visibility, take the next started intent, read posted notifications and query stored rows.
 */
package com.norvotec.april.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norvotec.april.Host;
import com.norvotec.april.R;
import com.norvotec.april.StartTest;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.dialog.PhotoGuideFragment;
import com.norvotec.april.common.dialog.TestDlgFragment;
import com.norvotec.april.common.uri.UriCenterHelper;
import com.norvotec.april.user.base.AprilUserController;
import com.norvotec.april.user.manager.AccountManager;
import com.norvotec.april.user.ui.about.AboutActivity;
import com.norvotec.april.user.ui.login.LoginActivity;
import com.norvotec.april.user.ui.mine.MyProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;

import standin.ImServer;
import standin.backend.BackendServer;

import static com.norvotec.april.Host.PW;
import static com.norvotec.april.Host.token;
import static com.norvotec.april.user.AccountJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1–H6: the home screen, its tabs and badges, the mine tab, notifications, URI routes and the local store. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The signed-in user's accid, the target of IM deliveries and the value expected in stored
     * rows.
     */
    private String me;
    /**
     * The home screen returned by login; localStoreKeepsAccountAndClassRows replaces it after
     * logging in again.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        me = Host.newAccount("13800000201", PW);
        home = (MainActivity) Host.login("13800000201", PW);
    }

    /**
     * The tag of the tab the TabHost currently shows.
     */
    static String tab(Activity main) {
        return ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag();
    }

    /** The tab button whose title is the label. */
    static View tabButton(Activity main, String label) {
        // Only touchable views are searched, and a view matches when its tab title equals the
        // label; the AssertionError names the missing label.
        for (View v : main.getWindow().getDecorView().getTouchables()) {
            TextView title = (TextView) v.findViewById(R.id.tab_tv_title);
            if (title != null && label.equals(title.getText().toString())) {
                return v;
            }
        }
        throw new AssertionError(label);
    }

    static boolean shown(View tab, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static Intent nextIntent() {
        // Waits until an activity start is queued, then takes it off the queue so the next call
        // sees the one after it.
        assertTrue(Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Notification notification(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted under this id, or null if none is present; tests rely on the
        // null.
        return shadowOf(nm).getNotification(id);
    }

    @Test
    public void tabChosenByExtraOrUri() {
        // With no tab requested, home opens on /chat.
        assertEquals("/chat", tab(home));
        // The TAB_KEY extra chooses the tab of a freshly built MainActivity.
        Intent extra = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TAB_KEY, "/mine");
        Activity mine = Robolectric.buildActivity(MainActivity.class, extra).setup().get();
        assertEquals("/mine", tab(mine));
        UriCenterHelper.getInstance().jumpActivityByUriWithParams("/home", Collections.<String, Object>singletonMap("tab_key", "/borads"));
        assertEquals("/borads", tab(Host.nextStarted()));
        // the route the app builds is a well-formed URI: its Base64 params carry no line breaks
        String route = UriCenterHelper.getInstance().getUriWithParams("/home", Collections.<String, Object>singletonMap("tab_key", "/borads"));
        // URI.create throws on a malformed route, so this assertion also checks that the route
        // parses.
        assertEquals("/home", URI.create(route).getPath());
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TAB_KEY, "/nope");
        // An unknown tag falls back to /chat.
        assertEquals("/chat", tab(Robolectric.buildActivity(MainActivity.class, unknown).setup().get()));
    }

    @Test
    public void badgesFollowMsgCountEvents() {
        // A count of 3 on the board tab shows as bubble text "3".
        RedPointHelper.getInstance().setRedPoint("/borads", 3);
        View board = tabButton(home, "公告");
        assertTrue(shown(board, R.id.tab_tv_bubble));
        assertEquals("3", ((TextView) board.findViewById(R.id.tab_tv_bubble)).getText().toString());
        RedPointHelper.getInstance().cancelRedPoint("/borads");
        assertFalse(shown(board, R.id.tab_tv_bubble));
        // on the chat tab the chat count is a number; elsewhere a plain dot
        View chat = tabButton(home, "消息");
        RedPointHelper.getInstance().setRedPoint("/chat", 5);
        assertEquals("5", ((TextView) chat.findViewById(R.id.tab_tv_bubble)).getText().toString());
        // After switching to the mine tab, a chat count of 2 shows as a dot and the bubble stays
        // hidden.
        tap(home, "我的");
        RedPointHelper.getInstance().setRedPoint("/chat", 2);
        assertTrue(shown(chat, R.id.tab_v_dot));
        assertFalse(shown(chat, R.id.tab_tv_bubble));
    }

    @Test
    public void backTwiceLeaves() {
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // After 1300 ms of clock time the next back press counts as a first press again, so only
        // the third, immediate press finishes the screen.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1300));
        Host.waitFor(() -> true);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void mineTabShowsNameFriendRequestDotAndRows() {
        tap(home, "我的");
        assertTrue(Host.waitFor(() -> home.findViewById(R.id.slogan) != null));
        // The asserted default name ends with the last four digits of the account's mobile.
        assertEquals("用户0201", ((TextView) home.findViewById(R.id.slogan)).getText().toString());
        assertFalse(shown(home.getWindow().getDecorView(), R.id.tv_fri_dot));
        ImServer.registerAccount("accT", "tk", "王老师");
        ImServer.deliverFriendRequest("accT", me, "我是王老师");
        // A friend request from another registered account lights the dot on the friend row and on
        // the mine tab button.
        assertTrue(Host.waitFor(() -> shown(home.getWindow().getDecorView(), R.id.tv_fri_dot)));
        assertTrue(shown(tabButton(home, "我的"), R.id.tab_v_dot));
        // Notification id 1 carries the friend request's title and message.
        Notification n = notification(1);
        assertNotNull(n);
        assertEquals("好友申请", shadowOf(n).getContentTitle().toString());
        assertEquals("我是王老师", shadowOf(n).getContentText().toString());
        home.findViewById(R.id.my_friend_rly).performClick();
        // Each row click queues one start, which nextIntent takes in order.
        assertEquals("com.norvotec.april.im.ui.friend.MineFriendActivity", nextIntent().getComponent().getClassName());
        home.findViewById(R.id.my_rl_set).performClick();
        assertEquals(AboutActivity.class.getName(), nextIntent().getComponent().getClassName());
        home.findViewById(R.id.user_info_layout).performClick();
        assertEquals(MyProfileActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void classNoticeNotificationOpensHomeAndIsCleared() throws Exception {
        ImServer.registerAccount("accT", "tk", "王老师");
        // A custom notification sent to this user; the test expects it under notification id 2.
        ImServer.deliverCustomNotification("accT", me, false, "{\"type\":1,\"isReceiver\":0,\"content\":\"明天春游\","
                + "\"notificationID\":\"n1\",\"senderID\":\"accT\",\"teamID\":\"t1\",\"date\":1}");
        assertTrue(Host.waitFor(() -> notification(2) != null));
        Notification n = notification(2);
        assertEquals("班级通知", shadowOf(n).getContentTitle().toString());
        assertEquals("明天春游", shadowOf(n).getContentText().toString());
        assertTrue(Host.waitFor(() -> shown(tabButton(home, "公告"), R.id.tab_tv_bubble)));
        // The notification's saved intent targets MainActivity, and building an activity from it
        // must cancel notification 2.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, open).setup();
        assertNull(notification(2));
    }

    @Test
    public void uriRoutesOpenTheirScreens() {
        // Each route path is paired with the class it must open; classes outside this module are
        // named by string.
        String[][] routes = {{"/home", MainActivity.class.getName()}, {"/login", LoginActivity.class.getName()},
                {"/myFriend", "com.norvotec.april.im.ui.friend.MineFriendActivity"},
                {"/chat", "com.norvotec.april.im.ui.chat.ChatActivity"},
                {"/showInvite", "com.norvotec.april.im.ui.session.invite.InviteActivity"}};
        for (String[] r : routes) {
            UriCenterHelper.getInstance().jumpActivityByUri(r[0]);
            assertEquals(r[0], r[1], nextIntent().getComponent().getClassName());
        }
        // An unknown path must start no activity at all.
        UriCenterHelper.getInstance().jumpActivityByUri("/nowhere");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Queries the app's content provider for all rows of the named data-object class; the caller
     * closes the cursor.
     */
    static Cursor rows(String entity) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.norvotec.april/com.norvotec.april.common.dataobject." + entity), null, null, null, null);
    }

    @Test
    public void localStoreKeepsAccountAndClassRows() {
        String token = token("13800000201");
        // Creates a class through the backend and keeps its tid for comparison with the stored
        // class row.
        String tid = JSON.parseObject(BackendServer.call("group/create", "{\"group_name\":\"大一班\",\"school_name\":\"阳光幼儿园\"}", token))
                .getJSONObject("data").getString("tid");
        // Empties the queue of started activities so later starts are not mixed with older ones.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before this login
        }
        // Clearing toasts makes the wait below see only the toast from this login.
        ShadowToast.reset();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        home = (MainActivity) Host.login("13800000201", PW);
        assertTrue(Host.waitFor(() -> "登录成功.".equals(ShadowToast.getTextOfLatestToast())));
        // After logging in again there is exactly one account row, with this accid, the token and
        // status 0.
        Cursor c = rows("AccountDO");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(me, c.getString(c.getColumnIndex("accid")));
        assertEquals(token, c.getString(c.getColumnIndex("token")));
        assertEquals(0, c.getInt(c.getColumnIndex("status")));
        c.close();
        c = rows("ClassesDO");
        // Exactly one class row, holding the created class's tid and this user's accid.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(tid, c.getString(c.getColumnIndex("tid")));
        assertEquals(me, c.getString(c.getColumnIndex("accid")));
        c.close();
        // logging out keeps the row, marked inactive
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.btn_switch).performClick();
        c = rows("AccountDO");
        c.moveToFirst();
        assertEquals(1, c.getInt(c.getColumnIndex("status")));
        c.close();
    }

    /** H6: a new accid for the signed-in account reaches its stored row. */
    @Test
    public void accountRowTakesTheNewAccid() throws Exception {
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Reflection reaches the profile's controller and its AccountManager so setAccid can be
        // called directly.
        Field controller = MyProfileActivity.class.getDeclaredField("myProfileController");
        controller.setAccessible(true);
        Field manager = AprilUserController.class.getDeclaredField("accountManager");
        manager.setAccessible(true);
        ((AccountManager) manager.get(controller.get(profile))).setAccid(me + "b");
        // Still a single row, now holding the new accid, so the row is updated in place rather
        // than added.
        Cursor c = rows("AccountDO");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(me + "b", c.getString(c.getColumnIndex("accid")));
        c.close();
    }

    /** The common guide and waiting dialogs, open while their screen is recreated, are shown again without a crash. */
    @Test
    public void commonDialogsShowAgainAfterTheirScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Both dialogs are shown on the first instance, then the screen is recreated with them
        // still open.
        PhotoGuideFragment.show(screen.get().getSupportFragmentManager(), R.drawable.apk_all_default);
        TestDlgFragment.show(screen.get().getSupportFragmentManager());
        Host.idle();
        screen.recreate();
        FragmentManager fm = screen.get().getSupportFragmentManager();
        // Showing them again through the new fragment manager must work, and both must be showing.
        PhotoGuideFragment.show(fm, R.drawable.apk_all_default);
        TestDlgFragment.show(fm);
        Host.idle();
        // The guide dialog is found under its class name as tag, the waiting dialog under
        // "TestDlgFragment".
        assertTrue(((DialogFragment) fm.findFragmentByTag(PhotoGuideFragment.class.getName())).getDialog().isShowing());
        assertTrue(((DialogFragment) fm.findFragmentByTag("TestDlgFragment")).getDialog().isShowing());
    }
}
