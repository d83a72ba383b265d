/*
 * Robolectric tests of the class notice board, the parent's confirmation, the teacher's
 * confirmation screen, and sending or resending notices. setUp builds one class on the server
 * whose teacher is T and whose approved parents are A and B, each with a screen name made from the
 * baby's name. Tests create notices through notice/send, or through the real send screens, then
 * log in with board() and read rows by asking the adapter for views. Live notices and receipts are
 * pushed as custom notifications through ImServer, and outcomes are checked on the screens, on
 * BackendServer.snapshot() and on rows LitePal keeps on the device.
 */
package com.norvotec.april.im.ui.board;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvotec.april.Host;
import com.norvotec.april.im.R;
import com.norvotec.april.im.dbmodel.BoardListMode;
import com.norvotec.april.im.ui.board.msgconfirm.BoardMsgConfirmActivity;
import com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddressActivty;
import com.norvotec.april.im.ui.board.sendboardmsg.SendBoardMsgActivity;
import com.norvotec.april.im.ui.board.sendboardmsg.TeamsAddressActvity;
import com.norvotec.april.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.ImServer;
import standin.backend.BackendServer;

import static com.norvotec.april.Host.PW;
import static com.norvotec.april.Host.token;
import static com.norvotec.april.Host.idle;
import static com.norvotec.april.Host.click;
import static com.norvotec.april.Host.toast;
import static com.norvotec.april.Host.started;
import static com.norvotec.april.Host.findText;
import static com.norvotec.april.Host.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N1–N4: the notice board, a parent's confirmation, the teacher's confirmation screen, sending and resending a notice. */
@RunWith(RobolectricTestRunner.class)
public class BoardJobsTest {
    /**
     * Mobile numbers of the teacher and the two parents; their tokens sign every seeding call.
     */
    static final String T = "13900000001", A = "13900000002", B = "13900000003";
    /**
     * Filled in setUp for each test: the class id and the accids of the teacher and both parents.
     */
    String tid, teacher, parentA, parentB;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        // a class with its teacher and two parents, made on the server
        teacher = Host.newAccount(T, PW);
        // The class must exist before parent() runs, because parent() applies to this tid.
        tid = data("group/create", "{\"nickname\":\"王老师\",\"group_name\":\"大一班\",\"school_name\":\"阳光幼儿园\"}", token(T)).getString("tid");
        // The baby name becomes part of the parent's screen name, here 小明妈妈, which the
        // confirmation and send screens are checked for.
        parentA = parent(A, "小明");
        parentB = parent(B, "小红");
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, so the named field must be
        // declared there and not inherited.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }


    String parent(String mobile, String baby) {
        String accid = Host.newAccount(mobile, PW);
        // Same order as any join: the parent applies, then T approves the accid.
        data("group/apply", "{\"tid\":\"" + tid + "\",\"baby_name\":\"" + baby + "\",\"baby_relation\":\"妈妈\"}", token(mobile));
        data("group/apply/access", "{\"tid\":\"" + tid + "\",\"accid\":\"" + accid + "\"}", token(T));
        // Sets the screen name to the baby's name plus 妈妈, for example 小红 gives 小红妈妈.
        data("user/me", "{\"screen_name\":\"" + baby + "妈妈\"}", token(mobile));
        return accid;
    }

    /** The teacher sends a notice through the server only (the other side); returns its notice_id. */
    String serverNotice(String content, String... to) {
        // The content is spliced into the JSON unescaped, so it must not contain quotes. The
        // recipients are serialized as a JSON array of accids.
        return data("notice/send", "{\"content\":\"" + content + "\",\"members\":" + JSON.toJSONString(to) + "}", token(T)).getString("notice_id");
    }

    /** Logs in (the screens of the account used before are gone, as after a log out) and opens the board tab. */
    static MainActivity board(String mobile) throws Exception {
        // Sets EventBus's default instance to null through reflection, so the next getDefault()
        // builds a new bus and screens from the previous login stop receiving events.
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        MainActivity main = (MainActivity) Host.login(mobile, PW);
        // Switches to the board tab using the path string the app uses for it.
        main.switchTab("/borads");
        idle();
        return main;
    }

    /** The board's rows as "content|button text", top first. */
    static List<String> rows(Activity main) {
        ListView lv = (ListView) main.findViewById(R.id.board_lv);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Builds each row with getView(i, null, lv) instead of reading visible children, so
            // rows off screen are included too.
            View row = lv.getAdapter().getView(i, null, lv);
            l.add(((TextView) row.findViewById(R.id.board_content_tv)).getText() + "|" + ((TextView) row.findViewById(R.id.boart_item_btn_tv)).getText());
        }
        return l;
    }

    static void waitRows(Activity main, String... expected) {
        List<String> want = java.util.Arrays.asList(expected);
        // The assertion message shows the rows actually present when polling gives up.
        assertTrue("rows " + want + ", shown " + rows(main), Host.waitFor(() -> rows(main).equals(want)));
        // After a match, idle() and a second comparison make sure no later update changes the
        // rows.
        idle();
        assertEquals(want, rows(main));
    }

    static void tapRow(Activity main, int position) {
        ListView lv = (ListView) main.findViewById(R.id.board_lv);
        // Clicks the row's button inside a newly built row view for that position, not a view that
        // is on screen.
        click(lv.getAdapter().getView(position, null, lv).findViewById(R.id.board_item_btn));
    }

    String receipt(String noticeId, String from) {
        // A parent's receipt is a type 1 notification with isReceiver 1. Live notices from the
        // teacher use isReceiver 0.
        return "{\"type\":1,\"isReceiver\":1,\"notificationID\":\"" + noticeId + "\",\"senderID\":\"" + from + "\",\"content\":\"x\",\"readedNumber\":0}";
    }

    /** Board title button → SendBoardMsgActivity → team list → class members (all, or the first listed) → back. */
    static SendBoardMsgActivity pickRecipients(MainActivity main, boolean all) throws Exception {
        // The board's title button is found by its visible text 发通知.
        click(findText(main.getWindow().getDecorView(), "发通知"));
        SendBoardMsgActivity send = started(SendBoardMsgActivity.class);
        ViewGroup grid = (ViewGroup) send.findViewById(R.id.send_board_people_lg);
        // The first cell of the people grid is what opens the team list.
        click(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
        TeamsAddressActvity teams = started(TeamsAddressActvity.class);
        ListView lv = (ListView) teams.findViewById(R.id.address_lv);
        assertEquals("大一班", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.classname_tv)).getText().toString());
        // Chooses the first class by position; the row view is passed as null.
        lv.performItemClick(null, 0, 0);
        idle();
        ClassTeamAddressActivty pick = started(ClassTeamAddressActivty.class);
        // The member adapter is private, so it is read by reflection.
        ListAdapter members = (ListAdapter) field(pick, "mAdapter");
        // Waits for both parents to load before ticking.
        assertTrue(Host.waitFor(() -> members.getCount() == 2));
        if (all) click(pick.findViewById(R.id.add_local_contact_ly));
        else click(members.getView(0, null, null));
        // Ticking all shows 2 selected, and ticking the first member alone shows 1.
        assertEquals(all ? "2" : "1", ((TextView) pick.findViewById(R.id.select_count)).getText().toString());
        click(pick.findViewById(R.id.ok_tv));
        // Confirming closes both the member picker and the team list, which returns to the send
        // screen.
        assertTrue(Host.waitFor(() -> pick.isFinishing() && teams.isFinishing()));
        return send;
    }

    static void send(SendBoardMsgActivity send, String content) {
        ((EditText) send.findViewById(R.id.send_board_content_et)).setText(content);
        // The send button is also found by its text 发送.
        click(findText(send.getWindow().getDecorView(), "发送"));
    }

    static JSONObject only(JSONObject map) {
        // Fails with the whole map as the message unless it holds exactly one entry, and otherwise
        // returns that entry's value.
        assertEquals(map.toJSONString(), 1, map.size());
        return (JSONObject) map.values().iterator().next();
    }

    // ---- jobs

    @Test
    public void n1_boardShowsCachedThenServerList_andLiveNotices() throws Exception {
        serverNotice("明天春游", parentA, parentB);
        MainActivity main = board(A);
        waitRows(main, "明天春游|确认收到");
        // Once a row exists, the board's empty view is hidden.
        assertFalse(main.findViewById(R.id.no_data_view).isShown());

        // a notice arrives live from the teacher: on top, and kept on the device
        String id = serverNotice("周五放假", parentA, parentB);
        // The notice is created on the server first; this live notification to the class then
        // carries its id.
        ImServer.deliverCustomNotification(teacher, tid, true, "{\"type\":1,\"isReceiver\":0,\"notificationID\":\"" + id
                + "\",\"content\":\"周五放假\",\"senderName\":\"王老师\",\"senderID\":\"" + teacher + "\",\"teamID\":\"" + tid + "\",\"totalNumber\":2,\"date\":1}");
        // The live notice goes to the top of the list.
        waitRows(main, "周五放假|确认收到", "明天春游|确认收到");
        // Exactly one row is kept on the device for parent A: the live notice, not the list loaded
        // from the server.
        assertTrue(Host.waitFor(() -> DataSupport.where("myAccid=?", parentA).find(BoardListMode.class).size() == 1));

        // the board opened again shows the kept notice while the server is busy, then the server's list
        Object server = Class.forName("standin.backend.BackendApi");
        MainActivity again;
        // While this block holds the lock, the new board is expected to show only the kept notice.
        // After release, the next waitRows expects the server's list.
        synchronized (server) {
            // A new MainActivity built directly, without logging in again, opens the board a
            // second time.
            again = Robolectric.buildActivity(MainActivity.class).setup().get();
            again.switchTab("/borads");
            MainActivity a = again;
            assertTrue(Host.waitFor(() -> rows(a).equals(java.util.Arrays.asList("周五放假|确认收到"))));
        }
        waitRows(again, "周五放假|确认收到", "明天春游|确认收到");
    }

    @Test
    public void n2_parentConfirms_teacherGetsReceiptAndReadCount() throws Exception {
        String id = serverNotice("明天春游", parentA, parentB);
        MainActivity main = board(A);
        waitRows(main, "明天春游|确认收到");
        tapRow(main, 0);
        waitRows(main, "明天春游|已确认");
        // The confirmation is recorded in the notice's read list on the server.
        assertTrue(BackendServer.snapshot().getJSONObject("notices").getJSONObject(id).getJSONArray("read").contains(parentA));

        // the teacher's board (teacher list) counts it once, though the receipt reaches the teacher too
        MainActivity t = board(T);
        // With A confirmed, one of the two recipients is still counted as unconfirmed. A's receipt
        // reaching the teacher must not count twice.
        waitRows(t, "明天春游|1人未确认");
        // parent B confirms while the teacher watches
        data("notice/read", "{\"notice_id\":\"" + id + "\"}", token(B));
        ImServer.deliverCustomNotification(parentB, teacher, false, receipt(id, parentB));
        // Both recipients confirmed: 2人全部确认.
        waitRows(t, "明天春游|2人全部确认");
    }

    @Test
    public void n3_teacherSeesWhoConfirmed_liveReceiptMovesParent() throws Exception {
        String id = serverNotice("明天春游", parentA, parentB);
        String other = serverNotice("周五放假", parentA, parentB);
        // Only the older notice is read, and only by A.
        data("notice/read", "{\"notice_id\":\"" + id + "\"}", token(A));
        MainActivity main = board(T);
        // Newest first, so the notice A read sits at position 1.
        waitRows(main, "周五放假|2人未确认", "明天春游|1人未确认");
        tapRow(main, 1);
        BoardMsgConfirmActivity c = started(BoardMsgConfirmActivity.class);
        assertTrue(Host.waitFor(() -> ((TextView) c.findViewById(R.id.board_is_confirm_tv)).getText().toString().equals("已确认(1)")));
        assertEquals("1人未确认", ((TextView) c.findViewById(R.id.board_un_confirm_tv)).getText().toString());
        assertNotNull(findText(c.findViewById(R.id.board_is_confirm_lg), "小明妈妈"));
        assertNotNull(findText(c.findViewById(R.id.board_un_confirm_lg), "小红妈妈"));

        // a receipt for the other notice changes nothing here; one for this notice moves B
        ImServer.deliverCustomNotification(parentB, teacher, false, receipt(other, parentB));
        // idle() handles the receipt for the other notice before the unchanged count is checked.
        idle();
        assertEquals("已确认(1)", ((TextView) c.findViewById(R.id.board_is_confirm_tv)).getText().toString());
        ImServer.deliverCustomNotification(parentB, teacher, false, receipt(id, parentB));
        assertTrue(Host.waitFor(() -> ((TextView) c.findViewById(R.id.board_is_confirm_tv)).getText().toString().equals("已确认(2)")));
        // With everyone confirmed, the unconfirmed section is hidden.
        assertFalse(c.findViewById(R.id.un_read_rootview).isShown());
        assertNotNull(findText(c.findViewById(R.id.board_is_confirm_lg), "小红妈妈"));
    }

    @Test
    public void n4_teacherSendsNoticeToClass_parentBoardShowsIt() throws Exception {
        MainActivity main = board(T);
        SendBoardMsgActivity send = pickRecipients(main, true);
        assertNotNull(findText(send.findViewById(R.id.send_board_people_lg), "小明妈妈"));
        assertNotNull(findText(send.findViewById(R.id.send_board_people_lg), "小红妈妈"));
        send(send, "明天春游");
        // Expects the success toast before the send screen closes.
        toast("发送成功");
        assertTrue(Host.waitFor(send::isFinishing));
        JSONObject n = only(BackendServer.snapshot().getJSONObject("notices"));
        assertEquals("明天春游", n.getString("content"));
        // Selecting all sends to both parents.
        assertEquals(2, n.getJSONArray("to").size());
        waitRows(main, "明天春游|2人未确认");

        MainActivity a = board(A);
        waitRows(a, "明天春游|确认收到");
    }

    @Test
    public void n4_notSentToClass_resendFromDialog() throws Exception {
        MainActivity main = board(T);
        SendBoardMsgActivity send = pickRecipients(main, true);
        // the IM server refuses the class notification: the notice is on the server, the dialog offers to resend
        ImServer.removeTeamMember(tid, teacher);
        send(send, "明天春游");
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("通知未能发送到班级,是否重新发送?", shadowOf(d).getMessage().toString());
        assertFalse(send.isFinishing());
        // The teacher is added back before the resend so the resend can reach the class.
        ImServer.addTeamMember(tid, teacher);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        toast("发送成功");
        assertTrue(Host.waitFor(send::isFinishing));
        // Still one notice after the resend: resending does not create a second notice on the
        // server.
        assertEquals(1, BackendServer.snapshot().getJSONObject("notices").size());
        waitRows(main, "明天春游|2人未确认");

        MainActivity a = board(A);
        waitRows(a, "明天春游|确认收到");
    }

    @Test
    public void sendNeedsContentAndRecipients() throws Exception {
        MainActivity main = board(T);
        click(findText(main.getWindow().getDecorView(), "发通知"));
        SendBoardMsgActivity send = started(SendBoardMsgActivity.class);
        // With no recipients picked, send is refused with a toast asking for recipients.
        send(send, "明天春游");
        toast("请选择发送对象");
        send.finish();
        send = pickRecipients(main, false);
        // Content of only a space counts as empty.
        send(send, " ");
        toast("请输入通知内容");
        // Neither refused attempt created a notice on the server.
        assertTrue(BackendServer.snapshot().getJSONObject("notices").isEmpty());
    }

    @Test
    public void pickerSelectAllWorksAgainAfterTheOnlyParentWasUnticked() throws Exception {
        // With B gone, the class has a single parent, so select-all covers exactly one member.
        data("group/user/quit", "{\"tid\":\"" + tid + "\"}", token(B));
        MainActivity main = board(T);
        click(findText(main.getWindow().getDecorView(), "发通知"));
        SendBoardMsgActivity send = started(SendBoardMsgActivity.class);
        click(((ViewGroup) ((ViewGroup) send.findViewById(R.id.send_board_people_lg)).getChildAt(0)).getChildAt(0));
        ((ListView) started(TeamsAddressActvity.class).findViewById(R.id.address_lv)).performItemClick(null, 0, 0);
        ClassTeamAddressActivty pick = started(ClassTeamAddressActivty.class);
        ListAdapter members = (ListAdapter) field(pick, "mAdapter");
        assertTrue(Host.waitFor(() -> members.getCount() == 1));
        TextView count = (TextView) pick.findViewById(R.id.select_count);
        // Select all ticks the one parent.
        click(pick.findViewById(R.id.add_local_contact_ly));
        assertEquals("1", count.getText().toString());
        // Unticking that parent drops the count to 0.
        click(members.getView(0, null, null));
        assertEquals("0", count.getText().toString());
        // Select all must tick the parent again after the count fell to 0.
        click(pick.findViewById(R.id.add_local_contact_ly));
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void parentNotPicked_seesClassNoticeLive_butConfirmationRefused() throws Exception {
        MainActivity p = board(B);
        // B starts with an empty board.
        assertTrue(Host.waitFor(() -> p.findViewById(R.id.no_data_view).isShown()));
        // the teacher picked only A; the class notification still reaches B's open board
        String id = serverNotice("明天春游", parentA);
        // The live notice goes to the whole class, so B's open board still lists it.
        ImServer.deliverCustomNotification(teacher, tid, true, "{\"type\":1,\"isReceiver\":0,\"notificationID\":\"" + id
                + "\",\"content\":\"明天春游\",\"senderName\":\"王老师\",\"senderID\":\"" + teacher + "\",\"teamID\":\"" + tid + "\",\"totalNumber\":1,\"date\":1}");
        waitRows(p, "明天春游|确认收到");
        tapRow(p, 0);
        // The server refuses B's confirmation, and the app shows a toast saying B is not a
        // recipient.
        toast("你不是该通知的接收人");
        // After the refusal, the row keeps its 确认收到 button.
        assertEquals("[明天春游|确认收到]", rows(p).toString());
        // Nothing was added to the notice's read list.
        assertTrue(BackendServer.snapshot().getJSONObject("notices").getJSONObject(id).getJSONArray("read").isEmpty());
    }
}
