/*
 * End-to-end checks, under Robolectric with the test backend and IM server, of the chat details
 * screens, member management and IM status-bar notices. Each test registers accounts and links
 * them as friends or puts them in a class or group. Some links go through helpers, others through
 * direct backend calls. The test then logs in through the login screen, taps real views and waits
 * on the looper. It reads results back from the IM server, a backend snapshot, toasts, started
 * intents and posted notifications.
 */
package com.norvotec.april.im;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norvotec.april.Host;
import com.norvotec.april.im.ui.addfiend.UserInfoActivity;
import com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddressActivty;
import com.norvotec.april.im.ui.chat.ChatActivity;
import com.norvotec.april.im.ui.chat.ChatP2PDetailActivity;
import com.norvotec.april.im.ui.chat.ChatTeamDetailActivity;
import com.norvotec.april.im.ui.chat.EditNickNameInTeamActvity;
import com.norvotec.april.im.ui.chat.TeamUserListActivity;
import com.norvotec.april.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ImServer;
import standin.backend.BackendServer;

import static com.norvotec.april.Host.PW;
import static com.norvotec.april.Host.token;
import static com.norvotec.april.Host.idle;
import static com.norvotec.april.Host.click;
import static com.norvotec.april.Host.toast;
import static com.norvotec.april.Host.started;
import static com.norvotec.april.Host.data;
import static com.norvotec.april.im.ChatJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M4, M5: P2P and team details (mute, members, add members, member list, class nickname, quit); H3: IM status-bar notices. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobs2Test {
    @Before
    public void setUp() throws Exception {
        Host.startServer();
    }

    /**
     * Logs in, opens the team chat (type 1), taps the title bar's right icon and waits until the
     * member grid has at least one cell, since the grid fills only after a load.
     */
    static ChatTeamDetailActivity teamDetail(String mobile, String tid) {
        MainActivity main = (MainActivity) Host.login(mobile, PW);
        idle();
        ChatActivity chat = chat(main, tid, 1);
        click(chat.findViewById(R.id.baselayout_iv_right));
        ChatTeamDetailActivity d = started(ChatTeamDetailActivity.class);
        assertTrue(Host.waitFor(() -> ((ViewGroup) d.findViewById(R.id.cteam_detail_head_group)).getChildCount() > 0));
        return d;
    }

    static JSONObject member(String tid, String accid) {
        // Reads one member's record in a team from the test backend's current state.
        return BackendServer.snapshot().getJSONObject("teams").getJSONObject(tid).getJSONObject("members").getJSONObject(accid);
    }

    /** Taps the list row or grid cell that shows this text. */
    static void tap(View root, String text) {
        // Finds the text view, then climbs to the nearest ancestor with a click listener or to a
        // direct child of an AdapterView.
        View v = findText(root, text);
        assertTrue("shows " + text, v != null);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) click(v);
        else {
            // List and grid rows have no click listener of their own, so the tap goes through the
            // AdapterView's item click at the row's position.
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
            idle();
        }
    }

    /** A user's tap on a switch (it has no click listener, so performClick answers false). */
    static void toggle(View sw) {
        // The return value is not asserted, unlike in click.
        sw.performClick();
        idle();
    }

    @Test
    public void m4_p2pDetailsMuteThePeer() {
        String me = Host.newAccount("13800000001", PW);
        String other = Host.newAccount("13800000002", PW);
        // There are two friends; the first logs in and opens the peer's chat (type 0).
        friends("13800000001", me, "13800000002", other);
        MainActivity main = (MainActivity) Host.login("13800000001", PW);
        ChatActivity chat = chat(main, other, 0);
        click(chat.findViewById(R.id.baselayout_iv_right));
        ChatP2PDetailActivity d = started(ChatP2PDetailActivity.class);
        assertTrue(shows(d, "用户0002"));
        View sw = d.findViewById(R.id.p2p_detail_cb);
        // Switching mute on turns off the IM server's notify flag for this peer.
        toggle(sw);
        assertFalse(ImServer.isNotify(me, other));
        // opening the peer's profile from here must not undo the mute
        click(d.findViewById(R.id.p2p_detail_head_iv));
        started(UserInfoActivity.class);
        assertFalse(ImServer.isNotify(me, other));
        // A second tap unmutes.
        toggle(sw);
        assertTrue(ImServer.isNotify(me, other));
    }

    @Test
    public void m5_classDetailsMembersMuteListAndNickname() {
        Host.newAccount("13800000001", PW);
        String parent = Host.newAccount("13800000002", PW);
        String tid = classWith("13800000001", "13800000002", parent);
        ChatTeamDetailActivity d = teamDetail("13800000001", tid);
        // The details show the class name, and the head grid shows both members.
        assertTrue(shows(d, "大一班"));
        View grid = d.findViewById(R.id.cteam_detail_head_group);
        assertTrue(findText(grid, "王老师") != null && findText(grid, "小明妈妈") != null);
        // the owner cannot leave; a class has no add cell
        assertFalse(d.findViewById(R.id.leave_team_btn).isShown());

        // Muting the class reaches the IM server's team record.
        toggle(d.findViewById(R.id.team_detail_cb));
        assertTrue(ImServer.team(tid).mute());

        click(d.findViewById(R.id.team_detail_people_detail_ll));
        TeamUserListActivity list = started(TeamUserListActivity.class);
        assertTrue(shows(list, "王老师") && shows(list, "小明妈妈"));
        // Tapping the parent's row opens that member's profile.
        tap(list.findViewById(R.id.team_user_lv), "小明妈妈");
        UserInfoActivity info = started(UserInfoActivity.class);
        assertTrue(shows(info, "用户0002"));

        click(d.findViewById(R.id.team_detail_nick_click_ll));
        EditNickNameInTeamActvity edit = started(EditNickNameInTeamActvity.class);
        ((EditText) edit.findViewById(R.id.nick_name_et)).setText("");
        // An empty nickname is refused with a toast, and the editor stays open.
        click(edit.findViewById(R.id.save_nick_name_btn));
        toast("请输入昵称");
        ((EditText) edit.findViewById(R.id.nick_name_et)).setText("李老师");
        click(edit.findViewById(R.id.save_nick_name_btn));
        // A valid nickname closes the editor, is saved on the backend as the member's group screen
        // name, and shows on the details screen, which is still open.
        assertTrue(Host.waitFor(edit::isFinishing));
        assertEquals("李老师", member(tid, ImServer.current()).getString("group_screen_name"));
        assertTrue(shows(d, "李老师"));
    }

    @Test
    public void m5_parentSetsBabyNameAndRelationAsClassNickname() {
        Host.newAccount("13800000001", PW);
        String parent = Host.newAccount("13800000002", PW);
        String tid = classWith("13800000001", "13800000002", parent);
        ChatTeamDetailActivity d = teamDetail("13800000002", tid);
        click(d.findViewById(R.id.team_detail_nick_click_ll));
        EditNickNameInTeamActvity edit = started(EditNickNameInTeamActvity.class);
        // For a parent the plain nickname field is hidden, and the name is built from the child's
        // name and the relation.
        assertFalse(edit.findViewById(R.id.nick_name_et).isShown());
        ((EditText) edit.findViewById(R.id.baby_name_et)).setText("小红");
        ((EditText) edit.findViewById(R.id.baby_relation_et)).setText("爸爸");
        click(edit.findViewById(R.id.save_nick_name_btn));
        assertTrue(Host.waitFor(edit::isFinishing));
        JSONObject m = member(tid, parent);
        // The saved screen name is the child's name followed by the relation, and the child's name
        // is also stored on its own.
        assertEquals("小红爸爸", m.getString("group_screen_name"));
        assertEquals("小红", m.getString("baby_name"));
        assertTrue(shows(d, "小红爸爸"));
    }

    @Test
    public void m5_groupOwnerAddsAFriendThroughThePicker() {
        String me = Host.newAccount("13800000001", PW);
        String f1 = Host.newAccount("13800000002", PW);
        String f2 = Host.newAccount("13800000003", PW);
        friends("13800000001", me, "13800000002", f1);
        friends("13800000001", me, "13800000003", f2);
        // A group owned by the first account with one friend as member, made directly on the
        // backend; its tid is kept.
        String tid = data("group/add", "{\"mode\":\"2\",\"nickname\":\"用户0001\",\"group_name\":\"周末聚会\",\"school_name\":\"\",\"members\":[\"" + f1 + "\"]}", token("13800000001")).getString("tid");
        MainActivity main = (MainActivity) Host.login("13800000001", PW);
        idle();
        // the session list's group-chat picker, left with back: the home screen pauses under it and comes back
        ClassTeamAddressActivty menuPicker = menuPicker(main);
        new Instrumentation().callActivityOnPause(main);
        menuPicker.onBackPressed();
        new Instrumentation().callActivityOnResume(main);
        idle();
        ChatActivity chat = chat(main, tid, 1);
        click(chat.findViewById(R.id.baselayout_iv_right));
        ChatTeamDetailActivity d = started(ChatTeamDetailActivity.class);
        assertTrue(Host.waitFor(() -> ((ViewGroup) d.findViewById(R.id.cteam_detail_head_group)).getChildCount() > 0));
        ViewGroup grid = d.findViewById(R.id.cteam_detail_head_group);
        // two members and the add cell
        ViewGroup row = (ViewGroup) grid.getChildAt(0);
        click(row.getChildAt(2));
        ClassTeamAddressActivty picker = started(ClassTeamAddressActivty.class);
        View list = picker.findViewById(R.id.list);
        assertTrue(Host.waitFor(() -> findText(list, "用户0003") != null));
        tap(list, "用户0002"); // already in the group: not selectable
        tap(list, "用户0003");
        // Confirming closes the picker and adds only the chosen friend, which leaves three
        // members.
        click(picker.findViewById(R.id.ok_tv));
        assertTrue(Host.waitFor(picker::isFinishing));
        assertTrue(Host.waitFor(() -> ImServer.teamMembers(tid).contains(f2)));
        assertEquals(3, ImServer.teamMembers(tid).size());
        // The details grid refreshes to show the new member.
        assertTrue(Host.waitFor(() -> findText(grid, "用户0003") != null));
        // the pick was the details' alone: no new group, no other chat opened
        assertEquals(1, BackendServer.snapshot().getJSONObject("teams").size());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    @Test
    public void m5_parentQuitsTheClass() {
        Host.newAccount("13800000001", PW);
        String parent = Host.newAccount("13800000002", PW);
        String tid = classWith("13800000001", "13800000002", parent);
        MainActivity main = (MainActivity) Host.login("13800000002", PW);
        idle();
        ChatActivity chat = chat(main, tid, 1);
        click(chat.findViewById(R.id.baselayout_iv_right));
        ChatTeamDetailActivity d = started(ChatTeamDetailActivity.class);
        // The parent is not the owner, so the leave button appears once the details load.
        assertTrue(Host.waitFor(() -> d.findViewById(R.id.leave_team_btn).isShown()));
        click(d.findViewById(R.id.leave_team_btn));
        Dialog dlg = ShadowDialog.getLatestDialog();
        // Tapping leave asks for confirmation, and the dialog's positive button confirms.
        click(((AlertDialog) dlg).getButton(AlertDialog.BUTTON_POSITIVE));
        toast("成功退出群");
        // Leaving closes both the details and the chat, and drops the parent from the team on the
        // IM server and on the backend.
        assertTrue(Host.waitFor(d::isFinishing));
        assertTrue(Host.waitFor(chat::isFinishing));
        assertFalse(ImServer.teamMembers(tid).contains(parent));
        assertFalse(BackendServer.snapshot().getJSONObject("teams").getJSONObject(tid).getJSONObject("members").containsKey(parent));
    }

    @Test
    public void m5_quittingAGroupKeepsP2PChatWithMyClassTeacher() {
        String teacher = Host.newAccount("13800000001", PW);
        String parent = Host.newAccount("13800000002", PW);
        classWith("13800000001", "13800000002", parent);
        // A second, ordinary group made by the teacher, with the parent as member.
        String gid = data("group/add", "{\"mode\":\"2\",\"nickname\":\"王老师\",\"group_name\":\"兴趣班\",\"school_name\":\"\",\"members\":[\"" + parent + "\"]}", token("13800000001")).getString("tid");
        ChatTeamDetailActivity d = teamDetail("13800000002", gid);
        click(d.findViewById(R.id.leave_team_btn));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(Host.waitFor(d::isFinishing));
        assertFalse(ImServer.teamMembers(gid).contains(parent));
        // After leaving, the test opens a P2P chat with the teacher from the details screen, and a
        // message must still reach the teacher.
        ChatActivity chat = chat(d, teacher, 0);
        send(chat, "老师好");
        assertTrue(got(teacher, "老师好"));
    }

    /**
     * Finds a posted notification by its title among all those the shadow manager recorded, or
     * null if none matches; String.valueOf keeps a notification without a title from throwing.
     */
    static Notification notice(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        return null;
    }

    /**
     * Cancels every notice so that later checks see only new ones.
     */
    static void clearNotices() {
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Test
    public void h3_messagesAndFriendRequestsRaiseStatusBarNotices_notForMutedOrOpenChats() {
        String me = Host.newAccount("13800000001", PW);
        String other = Host.newAccount("13800000002", PW);
        String third = Host.newAccount("13800000003", PW);
        friends("13800000001", me, "13800000002", other);
        MainActivity main = (MainActivity) Host.login("13800000001", PW);
        idle();
        // Cleared after login so that only notices raised from here on count.
        clearNotices();
        ImServer.deliverText(other, me, false, "在吗");
        // Delivery is asynchronous; the notice is titled with the sender's display name.
        assertTrue(Host.waitFor(() -> notice("用户0002") != null));
        Notification n = notice("用户0002");
        assertEquals("在吗", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Tapping the notice leads to the home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // muted in the chat details: no notice
        ChatActivity chat = chat(main, other, 0);
        click(chat.findViewById(R.id.baselayout_iv_right));
        ChatP2PDetailActivity d = started(ChatP2PDetailActivity.class);
        assertTrue(shows(d, "用户0002"));
        toggle(d.findViewById(R.id.p2p_detail_cb));
        // the user leaves the chat: it pauses
        new Instrumentation().callActivityOnPause(chat);
        idle();
        // Cleared again so that an earlier notice from this peer cannot pass the absence check.
        clearNotices();
        ImServer.deliverText(other, me, false, "静音了吗");
        // There is no condition to wait for here, so idle gives the delivery time to run, and then
        // the notice must still be missing.
        idle();
        assertTrue(notice("用户0002") == null);

        // the open chat gets no notice
        ChatActivity chat3 = chat(main, third, 0);
        ImServer.deliverText(third, me, false, "看得见吗");
        // The message shows in the open chat itself, and no notice is raised for it.
        assertTrue(shows(chat3, "看得见吗"));
        assertTrue(notice("用户0003") == null);

        ImServer.deliverFriendRequest(third, me, "我是用户0003");
        // A friend request raises its own notice, with the request's message as its text.
        assertTrue(Host.waitFor(() -> notice("好友申请") != null));
        assertEquals("我是用户0003", String.valueOf(notice("好友申请").extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
