/*
 * Robolectric tests that walk the friend features through the real screens, with the backend and
 * IM servers running in process. Each test creates its accounts and friendships on the servers
 * through `data` calls and `ImServer`, logs in, and taps through the screens. It then checks
 * server state, toasts, notifications and EventBus posts. The helpers fall into three groups:
 * server-side setup (`account`, `befriend`, `friends`), waiting view lookup by text or id (`find`,
 * `row`, `shows`), and navigation to the add-friend and friend-list screens. `Posted` only sees
 * events posted after it is built, so each test creates it just before the tap whose result it
 * checks.
 */
package com.norvotec.april.im.ui.friend;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.norvotec.april.Host;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.DeleteFriendEventBus;
import com.norvotec.april.im.eventbus.FriendAddEventBus;
import com.norvotec.april.im.ui.addfiend.AddFriendActivity;
import com.norvotec.april.im.ui.addfiend.SendFriendCheckActivity;
import com.norvotec.april.im.ui.addfiend.UserInfoActivity;
import com.norvotec.april.im.ui.chat.ChatActivity;
import com.norvotec.april.im.ui.friend.apply.ApplyListActivity;
import com.norvotec.april.im.ui.infants.group.GroupListActivity;
import com.norvotec.april.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

import standin.ImServer;
import standin.backend.BackendServer;

import static com.norvotec.april.Host.PW;
import static com.norvotec.april.Host.token;
import static com.norvotec.april.Host.idle;
import static com.norvotec.april.Host.click;
import static com.norvotec.april.Host.toast;
import static com.norvotec.april.Host.started;
import static com.norvotec.april.Host.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1–F5: find a user, friend request, applications, friend list with groups, delete a friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {
    /**
     * The logged-in account and the other party. `f4` adds ten more numbers by appending a digit
     * to a ten-digit prefix.
     */
    static final String ME = "13800000001", HE = "13800000002";

    @Before
    public void setUp() throws Exception {
        // Runs before every test; each test then creates its own accounts.
        Host.startServer();
    }


    /**
     * Registers the mobile with the shared password, then sets the screen name through `user/me`.
     * The profile call uses that mobile's token, so it has to come after `newAccount`. Returns the
     * accid, which later calls use as the friend or group id.
     */
    static String account(String mobile, String name) {
        String accid = Host.newAccount(mobile, PW);
        data("user/me", "{\"screen_name\":\"" + name + "\"}", token(mobile));
        return accid;
    }

    /** A request sent and accepted on the servers, as two other devices would. */
    static void befriend(String fromMobile, String from, String toMobile, String to) {
        // Mobiles select whose token signs each backend call, while `from` and `to` are accids.
        // The request is recorded on the backend, delivered over IM, and then accepted by the
        // recipient with `type` 3, the same accept call the tests below use.
        data("friend/add", "{\"faccid\":\"" + to + "\",\"msg\":\"hi\",\"type\":\"2\"}", token(fromMobile));
        ImServer.deliverFriendRequest(from, to, "hi");
        data("friend/access", "{\"faccid\":\"" + from + "\",\"type\":3}", token(toMobile));
    }

    static boolean friends(String a, String b) {
        // True only when all three stores agree: the backend lists `b` among `a`'s friends, and
        // the IM server lists the pair in both directions. A friendship missing from either side
        // counts as none.
        return BackendServer.snapshot().getJSONObject("friends").getJSONArray(a).contains(b) && ImServer.friends(a).contains(b) && ImServer.friends(b).contains(a);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void shows(Activity a, int id, String expected) {
        // On timeout the assertion message is the whole screen text, so the failure shows what was
        // displayed instead.
        assertTrue(Host.screenText(a), Host.waitFor(() -> expected.equals(text(a, id))));
    }

    /** The shown view with this text. */
    static View find(View v, String text) {
        // Depth-first search in child order that returns the first exact match. A hidden view
        // prunes its whole subtree, so only text that is on screen is found.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static View row(Activity a, String text) {
        // The lookup is waited for, then repeated to get the view, and asserted non-null. The text
        // must sit inside a `ListView`: the loop climbs parents until it reaches the row that is a
        // direct child of the list.
        Host.waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text + " in " + Host.screenText(a), v);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    static boolean notified(String text) {
        // Scans every notification the shadow manager has recorded and compares `EXTRA_TEXT`
        // exactly. `String.valueOf` turns a missing text into the string "null" rather than
        // throwing.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))) return true;
        }
        return false;
    }

    /** Session tab "+" → 添加好友. */
    static AddFriendActivity addFriendScreen(MainActivity main) {
        // The tab must be laid out (`idle`) before the "+" view can be found, because `find` skips
        // views that are not shown.
        main.switchTab("/chat");
        idle();
        click(find(main.getWindow().getDecorView(), "+"));
        // The "+" opens a popup window, and the latest popup known to the shadow application is
        // that one. Its add-friend entry starts the screen returned below.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_add_frient_tv));
        return started(AddFriendActivity.class);
    }

    /** Mine tab → 我的好友. */
    static MineFriendActivity friendList(MainActivity main) {
        // Same pattern as `addFriendScreen`: switch tab, let it lay out, tap the entry, and expect
        // the started activity.
        main.switchTab("/mine");
        idle();
        click(main.findViewById(R.id.my_friend_rly));
        return started(MineFriendActivity.class);
    }

    /** The friend add and delete results that the app posts to its screens. */
    public static class Posted {
        /**
         * Events can be posted from a background thread, so a copy-on-write list lets them be
         * appended while the test reads.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();

        Posted() {
            // Registration happens here, so events posted before construction are lost. Tests
            // therefore build `Posted` immediately before the triggering tap.
            EventBus.getDefault().register(this);
        }

        /**
         * EventBus of this package finds handlers by the name `onEvent` and the parameter type, so
         * these two methods receive only the add and delete results.
         */
        public void onEvent(FriendAddEventBus e) {
            events.add(e);
        }

        public void onEvent(DeleteFriendEventBus e) {
            events.add(e);
        }
    }

    // ---- jobs

    @Test
    public void f1_findUserByPhone_malformedRefused_unknownOpensNothing() {
        // Three inputs in turn: a too-short number is refused with a toast; an unregistered number
        // shows no "not found" toast and starts nothing; the registered number opens his profile.
        account(ME, "王芳");
        String he = account(HE, "张三");
        AddFriendActivity add = addFriendScreen((MainActivity) Host.login(ME, PW));
        // Seven digits, against the eleven of every registered number here.
        type(add, R.id.add_friend_et, "1380000");
        click(add.findViewById(R.id.add_friend_btn));
        toast("请输入正确的手机号码");
        type(add, R.id.add_friend_et, "13900000009");
        click(add.findViewById(R.id.add_friend_btn));
        idle();
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("该用户不存在"));
        // Nothing was queued to start, so the unknown number led nowhere.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(add, R.id.add_friend_et, HE);
        click(add.findViewById(R.id.add_friend_btn));
        UserInfoActivity info = started(UserInfoActivity.class);
        shows(info, R.id.user_name_tv, "张三");
        shows(info, R.id.user_add_btn, "添加好友");
        assertFalse(info.findViewById(R.id.user_phone_btn).isShown());
        // The profile screen receives the looked-up user in the `friend_query` extra, and its
        // accid must be his.
        assertEquals(he, ((com.norvotec.april.im.ui.infants.BaseUserInfoDO) info.getIntent().getSerializableExtra("friend_query")).getAccid());
    }

    @Test
    public void f1_profileRules_ownProfileHidesAdd_teacherChatsWithClassParent() {
        account(ME, "王老师");
        JSONObject c = data("group/create", "{\"nickname\":\"王老师\",\"group_name\":\"大一班\",\"school_name\":\"阳光幼儿园\"}", token(ME));
        String he = account(HE, "张三");
        // The parent applies with a baby name and relation, then the owner accepts, which puts him
        // in the class.
        data("group/apply", "{\"tid\":\"" + c.getString("tid") + "\",\"baby_name\":\"小明\",\"baby_relation\":\"爸爸\"}", token(HE));
        data("group/apply/access", "{\"tid\":\"" + c.getString("tid") + "\",\"accid\":\"" + he + "\"}", token(ME));
        AddFriendActivity add = addFriendScreen((MainActivity) Host.login(ME, PW));
        type(add, R.id.add_friend_et, HE);
        click(add.findViewById(R.id.add_friend_btn));
        UserInfoActivity info = started(UserInfoActivity.class);
        shows(info, R.id.user_add_btn, "发消息");
        assertTrue(info.findViewById(R.id.user_phone_btn).isShown());
        click(info.findViewById(R.id.user_add_btn));
        started(ChatActivity.class);

        // The add-friend screen object is still usable after `ChatActivity` started on top, so a
        // second search can be run from it.
        type(add, R.id.add_friend_et, ME);
        click(add.findViewById(R.id.add_friend_btn));
        UserInfoActivity own = started(UserInfoActivity.class);
        shows(own, R.id.user_name_tv, "王老师");
        assertFalse(own.findViewById(R.id.user_add_btn).isShown());
        assertFalse(own.findViewById(R.id.baselayout_iv_right).isShown());
    }

    @Test
    public void f2_sendFriendRequest_reachesOtherSideWithRedPoint() {
        String me = account(ME, "王芳");
        String he = account(HE, "张三");
        AddFriendActivity add = addFriendScreen((MainActivity) Host.login(ME, PW));
        type(add, R.id.add_friend_et, HE);
        click(add.findViewById(R.id.add_friend_btn));
        UserInfoActivity info = started(UserInfoActivity.class);
        click(info.findViewById(R.id.user_add_btn));
        SendFriendCheckActivity check = started(SendFriendCheckActivity.class);
        // The check message is prefilled from the sender's own screen name set in `account`.
        assertEquals("我是王芳", text(check, R.id.check_msg_et));
        Posted posted = new Posted();
        click(check.findViewById(R.id.send_check_btn));
        toast("好友申请已发送");
        // the result tells the IM request went out too
        assertTrue(((FriendAddEventBus) posted.events.get(0)).yx_addfriend_isSuccess);
        // The backend's first recorded request must carry both accids and the message exactly as
        // sent.
        JSONObject r = BackendServer.snapshot().getJSONArray("friend_requests").getJSONObject(0);
        assertEquals(me, r.getString("from"));
        assertEquals(he, r.getString("to"));
        assertEquals("我是王芳", r.getString("msg"));
        // once he has accepted, the server refuses another request
        data("friend/access", "{\"faccid\":\"" + me + "\",\"type\":3}", token(HE));
        // The same check screen is reused after acceptance, so the tap repeats the request.
        click(check.findViewById(R.id.send_check_btn));
        toast("发送失败");

        // the other side: a system message from me and the red point on the mine tab
        MainActivity main = (MainActivity) Host.login(HE, PW);
        // Read after logging in as the receiver. The refused second send adds nothing, so exactly
        // one message is expected.
        List<SystemMessage> sys = ImServer.systemMessages(0, 10);
        assertEquals(1, sys.size());
        assertEquals(me, sys.get(0).fromAccount);
        assertEquals("我是王芳", sys.get(0).getContent());
        main.switchTab("/mine");
        idle();
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.tv_fri_dot).isShown()));
    }

    @Test
    public void f3_applicationsListedAndAccepted_friendsOnBothSides() {
        String me = account(ME, "王芳");
        String he = account(HE, "张三");
        MainActivity main = (MainActivity) Host.login(ME, PW);
        // he asks while I am online: notification and red point
        data("friend/add", "{\"faccid\":\"" + me + "\",\"msg\":\"我是张三\",\"type\":\"2\"}", token(HE));
        ImServer.deliverFriendRequest(he, me, "我是张三");
        assertTrue(Host.waitFor(() -> notified("我是张三")));
        MineFriendActivity list = friendList(main);
        assertTrue(main.findViewById(R.id.tv_fri_dot).isShown());
        assertTrue(list.findViewById(R.id.tv_dot).isShown());
        click(list.findViewById(R.id.new_friend_rly));
        ApplyListActivity apply = started(ApplyListActivity.class);
        assertTrue(Host.waitFor(() -> !list.findViewById(R.id.tv_dot).isShown() && !main.findViewById(R.id.tv_fri_dot).isShown()));
        View row = row(apply, "张三");
        assertEquals("我是张三", ((TextView) row.findViewById(R.id.info_tv)).getText().toString());
        assertEquals("接受", ((TextView) row.findViewById(R.id.add_tv)).getText().toString());
        click(row.findViewById(R.id.add_tv));
        toast("已添加好友");
        // The row is looked up again on each poll, because the list can rebuild its rows after the
        // accept and a stale view would keep the old label.
        assertTrue(Host.waitFor(() -> "已接受".equals(((TextView) row(apply, "张三").findViewById(R.id.add_tv)).getText().toString())));
        assertTrue(Host.waitFor(() -> friends(me, he)));
        // the tip goes to him, and the friend list behind now holds him
        assertTrue(Host.waitFor(() -> {
            // The tip is sent to the requester's IM account with this text and from the accepting
            // account.
            for (IMMessage m : ImServer.messages(he)) if ("加你为好友".equals(m.getContent()) && me.equals(m.getFromAccount())) return true;
            return false;
        }));
        // `list` is the friend-list screen still under the application list; its rows must reload
        // to include him.
        assertTrue(Host.waitFor(() -> find(list.getWindow().getDecorView(), "张三") != null));
    }

    @Test
    public void f3_myRequestAccepted_noNewRequestNotice() {
        String me = account(ME, "王芳");
        String he = account(HE, "张三");
        data("friend/add", "{\"faccid\":\"" + he + "\",\"msg\":\"我是王芳\",\"type\":\"2\"}", token(ME));
        ImServer.friendRequest(me, he, VerifyType.VERIFY_REQUEST, "我是王芳");
        MainActivity main = (MainActivity) Host.login(ME, PW);
        // he accepts on his phone
        data("friend/access", "{\"faccid\":\"" + me + "\",\"type\":3}", token(HE));
        // The acceptance acknowledgement arrives over IM while the requester is logged in.
        ImServer.ackFriendRequest(he, me, true);
        idle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Empty, not just free of a new-request text: an acceptance raises no notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        MineFriendActivity list = friendList(main);
        assertTrue(Host.waitFor(() -> find(list.getWindow().getDecorView(), "张三") != null));
    }

    @Test
    public void f4_friendListWithLetterIndex_groupRowOpensGroupListAndChat() {
        String me = account(ME, "王芳");
        String zhang = account(HE, "张三");
        befriend(HE, zhang, ME, me);
        String[] names = {"安", "白", "陈", "丁", "方", "高", "黄", "金", "李", "马"};
        for (int i = 0; i < names.length; i++) {
            // `i` from 0 to 9 gives 13800000010 to 13800000019, clear of both fixed numbers. Each
            // new account befriends the logged-in one.
            String mobile = "1380000001" + i;
            befriend(mobile, account(mobile, names[i] + "一"), ME, me);
        }
        data("group/create", "{\"nickname\":\"王老师\",\"group_name\":\"大一班\",\"school_name\":\"阳光幼儿园\"}", token(ME));
        // A second group with one member, so the group list shows two entries.
        data("group/add", "{\"mode\":\"2\",\"group_name\":\"周末聚会\",\"members\":[\"" + zhang + "\"]}", token(ME));
        MineFriendActivity list = friendList((MainActivity) Host.login(ME, PW));
        // The screen text must show each letter header directly followed by its friend's row, in
        // order.
        assertTrue(Host.screenText(list), Host.waitFor(() -> Host.screenText(list).contains("A\n安一\nB\n白一\nC\n陈一")));

        // the letter bar jumps to F's first row
        View bar = ((ViewGroup) list.findViewById(R.id.index_listview)).getChildAt(0);
        // The bar is treated as 27 equal slots, and y = height × 5.5 / 27 is the middle of the
        // sixth slot, index 5. For a height of 270 that is y = 55, inside slot 50–60. The test
        // expects that slot to jump to F.
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 5.5f / 27, 0));
        idle();
        ListView lv = (ListView) list.findViewById(R.id.list);
        // After the jump, the first child row of the list holds F's friend.
        assertTrue(Host.screenText(list), Host.waitFor(() -> find(lv.getChildAt(0), "方一") != null));

        click(list.findViewById(R.id.classes_chat_rly));
        GroupListActivity groups = started(GroupListActivity.class);
        assertTrue(Host.screenText(groups), Host.waitFor(() -> Host.screenText(groups).contains("大一班\n周末聚会")));
        View g = row(groups, "大一班");
        ListView glv = (ListView) g.getParent();
        // `performItemClick` needs the adapter position, taken from the row view. It returns true
        // only when a click listener handled the click.
        assertTrue(glv.performItemClick(g, glv.getPositionForView(g), 0));
        ChatActivity chat = started(ChatActivity.class);
        // A group chat titles itself with the group's name.
        assertTrue(Host.screenText(chat), Host.waitFor(() -> "大一班".equals(text(chat, R.id.baselayout_tv_title))));
    }

    @Test
    public void f5_deleteFriendFromProfileMenu() {
        String me = account(ME, "王芳");
        String he = account(HE, "张三");
        befriend(HE, he, ME, me);
        // A message from him creates a session with him, so its removal after the delete can be
        // checked.
        ImServer.deliverText(he, me, false, "你好");
        assertTrue(ImServer.messages(me).stream().anyMatch(m -> he.equals(m.getSessionId())));
        MineFriendActivity list = friendList((MainActivity) Host.login(ME, PW));
        assertTrue(Host.waitFor(() -> find(list.getWindow().getDecorView(), "张三") != null));
        // The name's parent view is tapped to open his profile.
        click((View) find(list.getWindow().getDecorView(), "张三").getParent());
        UserInfoActivity info = started(UserInfoActivity.class);
        shows(info, R.id.user_add_btn, "发消息");
        // The right-hand icon opens a dialog; the latest dialog is that one.
        click(info.findViewById(R.id.baselayout_iv_right));
        Dialog d = ShadowDialog.getLatestDialog();
        Posted posted = new Posted();
        click(find(d.getWindow().getDecorView(), "删除好友"));
        toast("好友删除成功");
        assertTrue(((DeleteFriendEventBus) posted.events.get(0)).isDelete_yx_friendSuccess);
        // A successful delete leads back to the home screen.
        started(MainActivity.class);
        assertFalse(BackendServer.snapshot().getJSONObject("friends").getJSONArray(me).contains(he));
        assertFalse(ImServer.friends(me).contains(he));
        assertFalse(ImServer.friends(he).contains(me));
        // and our chat history goes with him
        assertTrue(Host.waitFor(() -> ImServer.messages(me).stream().noneMatch(m -> he.equals(m.getSessionId()))));
        // the list behind reloads without him
        assertTrue(Host.waitFor(() -> find(list.getWindow().getDecorView(), "张三") == null));
        // back on his profile, a second delete is refused and reported so
        click(info.findViewById(R.id.baselayout_iv_right));
        // The profile screen object still exists, so its menu is opened again for a friend who is
        // already gone.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除好友"));
        // The first event is already held, so waiting for a size of 2 means the refused attempt
        // has reported.
        assertTrue(Host.waitFor(() -> posted.events.size() == 2));
        DeleteFriendEventBus again = (DeleteFriendEventBus) posted.events.get(1);
        assertFalse(again.isSuccess);
        assertFalse(again.isDelete_yx_friendSuccess);
    }
}
