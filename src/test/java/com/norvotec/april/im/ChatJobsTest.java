/*
 * Robolectric tests that drive the app's real screens for the session list, one-to-one chat and
 * class chat. Each test seeds accounts, friendships and classes through Host.data calls made with
 * each mobile's token, then logs in and opens screens. It injects incoming traffic with ImServer
 * and checks both the views and the messages ImServer stores for each account. Delivery and screen
 * updates run asynchronously, so checks poll with Host.waitFor, and negative checks run after
 * idle(). Seeding always comes before Host.login, so the screens load data that already exists.
 */
package com.norvotec.april.im;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.norvotec.april.Host;
import com.norvotec.april.im.ui.addfiend.SendFriendCheckActivity;
import com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddressActivty;
import com.norvotec.april.im.ui.chat.ChatActivity;
import com.norvotec.april.im.ui.chat.ChatAdapter;
import com.norvotec.april.im.widgets.MessageListView;
import com.norvotec.april.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.ImServer;

import static com.norvotec.april.Host.PW;
import static com.norvotec.april.Host.token;
import static com.norvotec.april.Host.idle;
import static com.norvotec.april.Host.click;
import static com.norvotec.april.Host.started;
import static com.norvotec.april.Host.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M1–M3: the session list, P2P chat (history, send, receive, receipts, the not-a-friend gate) and class chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Runs before every test; the tests then create accounts again with the same mobile numbers,
     * so each test's seeding starts from whatever this call sets up.
     */
    @Before
    public void setUp() throws Exception {
        Host.startServer();
    }

    // ---- helpers shared with ChatJobs2Test


    /** a asks, b accepts, on the server (and so in IM). */
    static void friends(String mobileA, String accidA, String mobileB, String accidB) {
        // A's token sends the request naming B's accid, and the next line has B accept it naming
        // A's accid; the acceptance must come second so there is a request for it to answer.
        data("friend/add", "{\"faccid\":\"" + accidB + "\",\"msg\":\"hi\",\"type\":\"2\"}", token(mobileA));
        data("friend/access", "{\"faccid\":\"" + accidA + "\"}", token(mobileB));
    }

    /** A class made by a teacher with one approved parent; returns the tid. */
    static String classWith(String teacherMobile, String parentMobile, String parentAccid) {
        // The teacher's token creates the class, and the class id comes back in the "tid" field of
        // the response data.
        String tid = data("group/create", "{\"nickname\":\"王老师\",\"group_name\":\"大一班\",\"school_name\":\"阳光幼儿园\"}", token(teacherMobile)).getString("tid");
        // The parent applies first; the teacher's approval on the next line names this parent's
        // accid and needs that pending application.
        data("group/apply", "{\"tid\":\"" + tid + "\",\"baby_name\":\"小明\",\"baby_relation\":\"妈妈\"}", token(parentMobile));
        data("group/apply/access", "{\"tid\":\"" + tid + "\",\"accid\":\"" + parentAccid + "\"}", token(teacherMobile));
        return tid;
    }

    /**
     * Returns false if Host.waitFor stops polling before the text appears, which is why callers
     * wrap it in assertTrue.
     */
    static boolean shows(Activity a, String text) {
        return Host.waitFor(() -> Host.screenText(a).contains(text));
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text contains the
     * given text as a substring, or null if none does.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Opens the chat with id (type 0 P2P, 1 team) as a profile or class screen does. */
    static ChatActivity chat(Activity from, String id, int type) {
        // started() hands back the ChatActivity that this launch call opened, so callers can read
        // its views and intent.
        ChatActivity.startFromUserInfo(from, id, type);
        return started(ChatActivity.class);
    }

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText(text);
        // Only clicks send and does not wait; callers poll with got() or shows() for the outcome.
        click(chat.findViewById(R.id.chat_send_btn));
    }

    static boolean got(String owner, String text) {
        // Matches only incoming messages whose content equals the text exactly, so the owner's own
        // outgoing copy never counts as received.
        return Host.waitFor(() -> ImServer.messages(owner).stream().anyMatch(m -> m.getDirect() == MsgDirectionEnum.In && text.equals(m.getContent())));
    }

    // ---- jobs

    @Test
    public void m1_sessionListShowsDeliveredChatWithUnreadCount_andOpensChat() {
        // newAccount returns the account's accid, which is what the IM calls take, while logins
        // and tokens use the mobile.
        String me = Host.newAccount("13800000001", PW);
        String other = Host.newAccount("13800000002", PW);
        friends("13800000002", other, "13800000001", me);
        MainActivity main = (MainActivity) Host.login("13800000001", PW);
        // Before any message arrives, the list shows its empty view.
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.session_no_data_view).isShown()));
        // Two messages from the same sender must fold into one row, and the unread count should
        // read 2.
        ImServer.deliverText(other, me, false, "你好");
        ImServer.deliverText(other, me, false, "在吗");
        ListView lv = (ListView) main.findViewById(R.id.session_lv);
        assertTrue(Host.waitFor(() -> lv.getChildCount() == 1 && Host.screenText(main).contains("在吗")));
        View row = lv.getChildAt(0);
        // The expected display name ends with the last four digits of the sender's mobile,
        // 13800000002.
        assertEquals("用户0002", ((TextView) row.findViewById(R.id.session_name_tv)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.session_unread_tv)).getText().toString());
        assertFalse(main.findViewById(R.id.session_no_data_view).isShown());

        // Tapping the first row must open the chat with that sender.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        ChatActivity chat = started(ChatActivity.class);
        assertTrue(shows(chat, "你好"));
        assertTrue(shows(chat, "在吗"));
        // reading the chat clears the count on the list
        assertTrue(Host.waitFor(() -> !((TextView) lv.getChildAt(0).findViewById(R.id.session_unread_tv)).isShown()));
    }

    @Test
    public void m1_menuStartsAGroupChatWithPickedFriends() {
        // Both friends are needed so the picker lists two names to tick.
        String me = Host.newAccount("13800000001", PW);
        String f1 = Host.newAccount("13800000002", PW);
        String f2 = Host.newAccount("13800000003", PW);
        friends("13800000001", me, "13800000002", f1);
        friends("13800000001", me, "13800000003", f2);
        MainActivity main = (MainActivity) Host.login("13800000001", PW);
        // Lets pending main-looper work from login finish before the title-bar menu is used.
        idle();
        ClassTeamAddressActivty picker = menuPicker(main);
        View list = picker.findViewById(R.id.list);
        assertTrue(Host.waitFor(() -> findText(list, "用户0003") != null));
        // row() climbs from the name text to the clickable list row, since the text view itself
        // has no click listener.
        click(row(findText(list, "用户0002")));
        click(row(findText(list, "用户0003")));
        click(picker.findViewById(R.id.ok_tv));
        ChatActivity chat = started(ChatActivity.class);
        // The new team id is read from the same "accid" extra that carries the peer id in a
        // one-to-one chat.
        String tid = chat.getIntent().getStringExtra("accid");
        // Three members: the creator plus the two friends who were picked.
        assertEquals(3, ImServer.teamMembers(tid).size());
        assertTrue(ImServer.teamMembers(tid).containsAll(java.util.Arrays.asList(me, f1, f2)));
        // The chat title is expected to start with the creator's own name followed by a separator.
        assertTrue(shows(chat, "用户0001、"));
        send(chat, "周末去哪");
        assertTrue(got(f2, "周末去哪"));
    }

    /** 消息 tab → "+" → 发起群聊: the picker that opens. */
    static ClassTeamAddressActivty menuPicker(MainActivity main) {
        // Starts at the session list and climbs ancestors until one contains the right-hand
        // title-bar button.
        View v = main.findViewById(R.id.session_lv);
        while (v.findViewById(R.id.baselayout_tv_right) == null) v = (View) v.getParent();
        click(v.findViewById(R.id.baselayout_tv_right));
        // The button opens a popup menu, which Robolectric's shadow application reports as its
        // latest popup window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        click(menu.getContentView().findViewById(R.id.menu_add_team_tv));
        return started(ClassTeamAddressActivty.class);
    }

    /** The list row holding this view. */
    static View row(View v) {
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        // Stops at the first ancestor with its own click listener or whose parent is an
        // AdapterView, that is, the row the list holds.
        return v;
    }

    @Test
    public void m2_historyLoadsTheNewestPageThenOlderOnesFromTheTop() {
        String me = Host.newAccount("13800000001", PW);
        String other = Host.newAccount("13800000002", PW);
        friends("13800000001", me, "13800000002", other);
        // All 25 messages exist before login. With a first page of 20, the oldest one shown is 消息6
        // (25 − 20 + 1).
        for (int i = 1; i <= 25; i++) ImServer.deliverText(other, me, false, "消息" + i + "。");
        MainActivity main = (MainActivity) Host.login("13800000001", PW);
        ChatActivity chat = chat(main, other, 0);
        MessageListView lv = (MessageListView) chat.findViewById(R.id.chatp2p_listview);
        assertTrue(Host.waitFor(() -> lv.getAdapter().getCount() == 20));
        assertEquals("消息6。", first(lv));
        // the user pulls the list down to its top
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Reports the first visible item as 0 of 20 during a touch scroll, which is how the list
        // detects it has reached the top and loads the older 5, giving 25 with 消息1 first.
        lv.onScroll(lv, 0, 5, 20);
        assertTrue(Host.waitFor(() -> lv.getAdapter().getCount() == 25));
        assertEquals("消息1。", first(lv));
    }

    static String first(MessageListView lv) {
        // Reads the adapter's first item rather than a view, so it works whatever part of the list
        // is on screen.
        return ((ChatAdapter) lv.getAdapter()).getData(0).getContent();
    }

    @Test
    public void m2_p2pChatHistorySendReceiveAndReadReceipts() {
        String me = Host.newAccount("13800000001", PW);
        String other = Host.newAccount("13800000002", PW);
        friends("13800000001", me, "13800000002", other);
        ImServer.deliverText(other, me, false, "早上好");
        MainActivity main = (MainActivity) Host.login("13800000001", PW);
        ChatActivity chat = chat(main, other, 0);
        assertTrue(shows(chat, "早上好"));
        // opening the chat told the sender it was read
        assertTrue(Host.waitFor(() -> ImServer.messages(other).stream().anyMatch(m -> "早上好".equals(m.getContent()) && m.isRemoteRead())));

        send(chat, "你好呀");
        assertTrue(got(other, "你好呀"));
        // A successful send clears the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input_et)).getText().toString());
        assertTrue(shows(chat, "你好呀\n"));
        // A sent one-to-one message first shows as unread, and the receipt delivered next flips it
        // to 已读.
        assertTrue(shows(chat, "未读"));
        ImServer.deliverReceipt(other, me);
        assertTrue(shows(chat, "已读"));

        ImServer.deliverText(other, me, false, "晚上见");
        assertTrue(shows(chat, "晚上见"));
        // a message of another chat stays out of this one
        String third = Host.newAccount("13800000003", PW);
        // The third account is not a friend, and the message is addressed to this user but from a
        // different peer.
        ImServer.deliverText(third, me, false, "别人的话");
        // idle() processes the delivery first; without it, the absence check could pass before the
        // message had been handled at all.
        idle();
        assertFalse(Host.screenText(chat).contains("别人的话"));
    }

    @Test
    public void m2_notFriendWithoutSharedClassIsRefused_unchatRowAsksForFriendship() {
        String me = Host.newAccount("13800000001", PW);
        String stranger = Host.newAccount("13800000002", PW);
        MainActivity main = (MainActivity) Host.login("13800000001", PW);
        ChatActivity chat = chat(main, stranger, 0);
        // With no friendship and no shared class, the chat shows a row asking to add the peer as a
        // friend.
        assertTrue(shows(chat, "加为好友"));
        send(chat, "你好");
        // The refused send stores nothing on the stranger's side.
        assertTrue(ImServer.messages(stranger).isEmpty());
        // The typed text stays in the input box after a refused send.
        assertEquals("你好", ((EditText) chat.findViewById(R.id.chat_input_et)).getText().toString());
        // a message from the stranger still shows, the row stays once
        ImServer.deliverText(stranger, me, false, "我是谁");
        assertTrue(shows(chat, "我是谁"));
        ListView lv = (ListView) chat.findViewById(R.id.chatp2p_listview);
        click(findText(lv, "加为好友"));
        SendFriendCheckActivity check = started(SendFriendCheckActivity.class);
        // The friend-request screen prefills its greeting with 我是 followed by the requester's
        // display name.
        assertTrue(shows(check, "我是用户0001"));
    }

    @Test
    public void m2_parentAndTeacherOfOneClassChatWithoutBeingFriends() {
        String teacher = Host.newAccount("13800000001", PW);
        String parent = Host.newAccount("13800000002", PW);
        classWith("13800000001", "13800000002", parent);
        MainActivity main = (MainActivity) Host.login("13800000002", PW);
        // Lets the work started by login settle before the chat checks whether the two accounts
        // share a class.
        idle();
        ChatActivity chat = chat(main, teacher, 0);
        // Lets the chat settle before the absence check, so the check does not run against a
        // screen that has not loaded.
        idle();
        assertFalse(Host.screenText(chat).contains("加为好友"));
        send(chat, "老师好");
        assertTrue(got(teacher, "老师好"));
    }

    @Test
    public void m2_parentKeepsChattingWithHisClassTeacherAfterOpeningAnotherOfHisClasses() {
        String teacher = Host.newAccount("13800000001", PW);
        String parent = Host.newAccount("13800000002", PW);
        classWith("13800000001", "13800000002", parent);
        // A second class from the same teacher; the parent joins it through joins() below.
        String other = data("group/create", "{\"nickname\":\"王老师\",\"group_name\":\"大二班\",\"school_name\":\"阳光幼儿园\"}", token("13800000001")).getString("tid");
        joins(other, "13800000002", parent);
        MainActivity main = (MainActivity) Host.login("13800000002", PW);
        idle();
        ChatActivity classChat = chat(main, other, 1);
        // Opens the class detail screen from the class chat. The one-to-one chat that follows must
        // still treat teacher and parent as classmates.
        click(classChat.findViewById(R.id.baselayout_iv_right));
        started(com.norvotec.april.im.ui.chat.ChatTeamDetailActivity.class);
        ChatActivity chat = chat(main, teacher, 0);
        assertFalse(Host.screenText(chat).contains("加为好友"));
        send(chat, "老师好");
        assertTrue(got(teacher, "老师好"));
    }

    @Test
    public void m3_classChatSendAndReceive() {
        String teacher = Host.newAccount("13800000001", PW);
        String parent = Host.newAccount("13800000002", PW);
        String tid = classWith("13800000001", "13800000002", parent);
        MainActivity main = (MainActivity) Host.login("13800000002", PW);
        ChatActivity chat = chat(main, tid, 1);
        // A class chat shows the class name.
        assertTrue(shows(chat, "大一班"));
        send(chat, "大家好");
        assertTrue(got(teacher, "大家好"));
        // The true flag sends to a team id, while one-to-one deliveries elsewhere pass false with
        // an account id.
        ImServer.deliverText(teacher, tid, true, "明天春游");
        assertTrue(shows(chat, "明天春游"));
        // Incoming class messages show the sender's display name.
        assertTrue(shows(chat, "用户0001"));
        View sent = findText(chat.findViewById(R.id.chatp2p_listview), "大家好");
        // The send-error icon stays hidden for a message that was delivered.
        assertFalse(row(sent).findViewById(R.id.send_error_iv).isShown());
        // he leaves the class on his other phone: what he sends here now fails, and shows so
        data("group/user/quit", "{\"tid\":\"" + tid + "\"}", token("13800000002"));
        send(chat, "还在吗");
        assertTrue(shows(chat, "还在吗"));
        View failed = findText(chat.findViewById(R.id.chatp2p_listview), "还在吗");
        // After the quit, the new message still appears, but its row shows the send-error icon.
        assertTrue(row(failed).findViewById(R.id.send_error_iv).isShown());
    }

    /** A parent joins the teacher's (13800000001) class. */
    static void joins(String tid, String mobile, String accid) {
        // Approval always uses the token of mobile 13800000001, so the class must belong to that
        // teacher.
        data("group/apply", "{\"tid\":\"" + tid + "\",\"baby_name\":\"小红\",\"baby_relation\":\"爸爸\"}", token(mobile));
        data("group/apply/access", "{\"tid\":\"" + tid + "\",\"accid\":\"" + accid + "\"}", token("13800000001"));
    }

    @Test
    public void m3_aClassNoticeRowKeepsNoTextOfAnEarlierRow() {
        String teacher = Host.newAccount("13800000001", PW);
        String other = Host.newAccount("13800000003", PW);
        // The parent with mobile 13800000003 joins and then quits on the line after next, which
        // writes a leave notice into the class history.
        String tid = classWith("13800000001", "13800000003", other);
        // A second parent is the one who logs in and watches the chat.
        joins(tid, "13800000002", Host.newAccount("13800000002", PW));
        data("group/user/quit", "{\"tid\":\"" + tid + "\"}", token("13800000003"));
        MainActivity main = (MainActivity) Host.login("13800000002", PW);
        ChatActivity chat = chat(main, tid, 1);
        // The leave notice is expected with two spaces between the name and the text.
        assertTrue(shows(chat, "用户0003  退出了群"));
        // new messages push the leave notice out of sight, then another parent joins
        for (int i = 1; i <= 4; i++) ImServer.deliverText(teacher, tid, true, "通知" + i);
        // Four new messages move the leave notice off screen, and the next line checks it is gone
        // from the visible text.
        assertTrue(shows(chat, "通知4"));
        assertFalse(Host.screenText(chat).contains("退出了群"));
        ListView lv = (ListView) chat.findViewById(R.id.chatp2p_listview);
        // The row count is captured so the join that follows can be told apart as exactly one new
        // row.
        int rows = lv.getAdapter().getCount();
        joins(tid, "13800000004", Host.newAccount("13800000004", PW));
        // The join by mobile 13800000004 adds a single notice row.
        assertTrue(Host.waitFor(() -> lv.getAdapter().getCount() == rows + 1));
        // Lets the list lay out and bind the new row before its text is read.
        idle();
        // The failure message is the screen text itself. The check is that the reused row carries
        // no leftover text from the leave notice.
        assertFalse(Host.screenText(chat), Host.screenText(chat).contains("退出了群"));
    }
}
