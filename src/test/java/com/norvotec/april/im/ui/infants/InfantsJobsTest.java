/*
 * Drives the infants tab end to end under Robolectric against local backend and IM servers. Static
 * helpers seed accounts, classes and applications directly through backend calls, log in to the
 * tab, type into fields, pick entries from the latest dialog and read server state back through
 * snapshots or reflection. Each test then clicks through the screens, checks the toast for each
 * refused input and compares the visible views with the stored team or school records. The order
 * of the seeding calls matters because a token and an accid exist only after the account is
 * created.
 */
package com.norvotec.april.im.ui.infants;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvotec.april.Host;
import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.compant.InfantsCompantInit;
import com.norvotec.april.common.util.HttpSignUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.addclazz.ApplyClassesActivity;
import com.norvotec.april.im.ui.infants.contact.PollingContactActivity;
import com.norvotec.april.im.ui.infants.create.classes.CreateClassesActivity;
import com.norvotec.april.im.ui.infants.create.school.CreateSchoolActivity;
import com.norvotec.april.im.ui.infants.dataobject.SchoolInfoDO;
import com.norvotec.april.im.ui.infants.search.SearchClassesActivity;
import com.norvotec.april.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import de.greenrobot.event.EventBus;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K1–K6: the infants tab, joining (search, apply, withdraw), creating a class and a school, and the school's class list (K12). */
@RunWith(RobolectricTestRunner.class)
public class InfantsJobsTest {

    @Before
    public void setUp() throws Exception {
        // k5 and k6 take the first team or school in the snapshot as the one they made, so they
        // depend on each test starting without records left by earlier tests.
        Host.startServer();
    }

    // ---- helpers shared with InfantsJobs2Test


    /** A teacher account with a class made on the server; returns the class json (tid, numbers...). */
    static JSONObject teacherWithClass(String mobile, String nick, String className) {
        // The account must exist first, because the create call below authenticates with its
        // token.
        Host.newAccount(mobile, PW);
        // The JSON body is built by concatenation, so nick and className must not contain quotes
        // or backslashes; the fixed school name matches the one k6 creates.
        return data("group/create", "{\"nickname\":\"" + nick + "\",\"group_name\":\"" + className + "\",\"school_name\":\"阳光幼儿园\"}", token(mobile));
    }

    /** A parent that applied to the class and was approved by the teacher, all on the server. */
    static String parentInClass(String mobile, String tid, String baby, String teacherMobile) {
        String accid = Host.newAccount(mobile, PW);
        // The parent applies with its own token; this must come before the approval call, which
        // acts on that pending application.
        data("group/apply", "{\"tid\":\"" + tid + "\",\"baby_name\":\"" + baby + "\",\"baby_relation\":\"妈妈\"}", token(mobile));
        // Approval is sent with the teacher's token and names the parent by the accid that
        // newAccount returned.
        data("group/apply/access", "{\"tid\":\"" + tid + "\",\"accid\":\"" + accid + "\"}", token(teacherMobile));
        return accid;
    }

    static MainActivity infantsTab(String mobile) {
        // The cast assumes a successful login lands on the main screen.
        MainActivity main = (MainActivity) Host.login(mobile, PW);
        main.switchTab("/infants");
        // Runs pending work after the switch so callers can inspect the tab's views straight away.
        idle();
        return main;
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks an entry of the dialog shown last (bottom menus). */
    static void choose(String text) {
        // Only the most recently shown dialog is searched, so call this right after the click that
        // opens the menu.
        Dialog d = ShadowDialog.getLatestDialog();
        View item = findText(d.getWindow().getDecorView(), text);
        // Fails with the missing entry's text rather than with a NullPointerException inside
        // click.
        assertTrue("menu has " + text, item != null);
        click(item);
    }

    static boolean shown(Activity a, int id) {
        // isShown is true only when the view and every ancestor are visible and attached, so a
        // GONE parent card hides the view too.
        return a.findViewById(id).isShown();
    }

    static boolean notified(String text) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            // String.valueOf turns missing text into the word null, so a notification without text
            // matches only if text is that word.
            if (text.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))) return true;
        }
        return false;
    }

    /** Custom notifications the IM server keeps for an account that is offline. */
    @SuppressWarnings("unchecked")
    static java.util.List<com.netease.nimlib.sdk.msg.model.CustomNotification> pendingFor(String accid) {
        try {
            // The account lookup and its pending list are private, so both are reached through
            // reflection.
            java.lang.reflect.Method m = standin.ImServer.class.getDeclaredMethod("account", String.class);
            m.setAccessible(true);
            // Invoked with a null receiver because the lookup method is static.
            Object a = m.invoke(null, accid);
            java.lang.reflect.Field f = a.getClass().getDeclaredField("pending");
            f.setAccessible(true);
            // The list is copied under the class lock so the caller iterates its own copy rather
            // than the live list.
            synchronized (standin.ImServer.class) {
                return new java.util.ArrayList<>((java.util.List<com.netease.nimlib.sdk.msg.model.CustomNotification>) f.get(a));
            }
        } catch (Exception e) {
            // Checked reflection exceptions are wrapped so the helper can be used inside the
            // lambdas given to waitFor.
            throw new RuntimeException(e);
        }
    }

    static JSONObject team(String tid) {
        // Reads the team from a fresh snapshot, so call it again after each action to see the new
        // state.
        return BackendServer.snapshot().getJSONObject("teams").getJSONObject(tid);
    }

    // ---- jobs

    @Test
    public void k1_tabShowsMyClass() {
        JSONObject c = teacherWithClass("13800000002", "王老师", "大一班");
        parentInClass("13800000003", c.getString("tid"), "小明", "13800000002");
        MainActivity main = infantsTab("13800000003");
        // An approved member sees the class card instead of the create card, and the card's label
        // is the class name plus a fixed suffix.
        assertTrue(shown(main, R.id.my_class_rly));
        assertFalse(shown(main, R.id.create_class_rl));
        assertEquals("大一班通讯录", ((TextView) main.findViewById(R.id.class_name_tv)).getText().toString());
        // The pending-application mark stays hidden once the teacher has approved.
        assertFalse(shown(main, R.id.apply_tv));
    }

    @Test
    public void k2k3_searchClassByNumberApply_badBabyNameRefused_ownerNotified() {
        JSONObject c = teacherWithClass("13800000002", "王老师", "大一班");
        String parent = Host.newAccount("13800000003", PW);
        MainActivity main = infantsTab("13800000003");
        assertTrue(shown(main, R.id.create_class_rl));
        assertFalse(shown(main, R.id.my_class_rly));
        String text = Host.screenText(main);
        // A user with no class is offered joining as a parent and creating a class as a teacher,
        // but not creating a school.
        assertTrue(text, text.contains("加入班级（我是家长）") && text.contains("创建班级（我是老师）") && !text.contains("创建幼儿园"));
        click(main.findViewById(R.id.tv_join_infants));
        SearchClassesActivity search = started(SearchClassesActivity.class);
        // A number that matches no class is refused with a toast and no new screen.
        type(search, R.id.name_ed, "999999");
        click(search.findViewById(R.id.next_btn));
        toast("没有找到该班级");
        // The class is found by the number the server gave it when it was created.
        type(search, R.id.name_ed, c.getString("numbers"));
        click(search.findViewById(R.id.next_btn));
        ApplyClassesActivity apply = started(ApplyClassesActivity.class);
        assertEquals("大一班", ((TextView) apply.findViewById(R.id.infants_tv)).getText().toString());
        // Three refusals in turn: digits are illegal characters, one character is too short, and
        // an empty name asks for one.
        type(apply, R.id.baby_name_ed, "1234");
        type(apply, R.id.you_identity_ed, "妈妈");
        click(apply.findViewById(R.id.next_btn));
        toast("宝宝姓名中含有非法字符,请修改。");
        type(apply, R.id.baby_name_ed, "小");
        click(apply.findViewById(R.id.next_btn));
        toast("宝宝姓名长度为2~8字,请修改。");
        type(apply, R.id.baby_name_ed, "");
        click(apply.findViewById(R.id.next_btn));
        toast("输入宝宝姓名");
        // None of the refused attempts reached the server, since the class still has no
        // applications.
        assertTrue(team(c.getString("tid")).getJSONObject("applies").isEmpty());

        type(apply, R.id.baby_name_ed, "小明");
        click(apply.findViewById(R.id.next_btn));
        toast("申请已提交，请等待老师审核");
        // Success closes both the apply and the search screens; waitFor polls because finishing is
        // not immediate.
        assertTrue(Host.waitFor(() -> apply.isFinishing() && search.isFinishing()));
        // Applications are keyed by the applicant's accid and keep the baby name as given.
        assertEquals("小明", team(c.getString("tid")).getJSONObject("applies").getJSONObject(parent).getString("baby_name"));
        assertTrue(shown(main, R.id.my_class_rly));
        // A pending application shows the class card with its pending mark.
        assertTrue(shown(main, R.id.apply_tv));

        // the teacher gets the notice when next online
        String owner = JSON.parseObject(BackendServer.call("user/login", "{\"account\":\"13800000002\",\"password\":\"" + HttpSignUtil.getInstance().encryptUseAES(PW) + "\"}", null)).getJSONObject("data").getString("accid");
        // The queued notice must name both the applicant and the class to count.
        assertTrue(Host.waitFor(() -> pendingFor(owner).stream().anyMatch(n -> n.getContent().contains(parent) && n.getContent().contains(c.getString("tid")))));
    }

    @Test
    public void k4_withdrawPendingApplication() {
        JSONObject c = teacherWithClass("13800000002", "王老师", "大一班");
        Host.newAccount("13800000003", PW);
        // The application is made on the server and left unapproved, so the tab starts in the
        // pending state.
        data("group/apply", "{\"tid\":\"" + c.getString("tid") + "\",\"baby_name\":\"小明\",\"baby_relation\":\"妈妈\"}", token("13800000003"));
        MainActivity main = infantsTab("13800000003");
        assertTrue(shown(main, R.id.apply_tv));
        // Clicking the pending card opens a bottom menu from which the withdraw entry is chosen.
        click(main.findViewById(R.id.my_class_rly));
        choose("撤回");
        // After withdrawing, the tab falls back to the create card and the server holds no
        // application.
        assertTrue(Host.waitFor(() -> shown(main, R.id.create_class_rl)));
        assertFalse(shown(main, R.id.my_class_rly));
        assertTrue(team(c.getString("tid")).getJSONObject("applies").isEmpty());
    }

    @Test
    public void k5_createClassThenInvite() {
        String me = Host.newAccount("13800000001", PW);
        MainActivity main = infantsTab("13800000001");
        click(main.findViewById(R.id.tv_enter_as_teacher));
        CreateClassesActivity create = started(CreateClassesActivity.class);
        type(create, R.id.infants_ed, "阳光幼儿园");
        type(create, R.id.class_ed, "大一班");
        // A one-character teacher name is below the two-character minimum.
        type(create, R.id.name_ed, "王");
        click(create.findViewById(R.id.next_btn));
        toast("命名长度为2~8字,请修改。");
        // spaces inside the name are not counted
        ShadowToast.reset();
        type(create, R.id.name_ed, "a  b");
        click(create.findViewById(R.id.next_btn));
        toast("命名长度为2~8字,请修改。");
        type(create, R.id.name_ed, "王老师");
        click(create.findViewById(R.id.next_btn));
        toast("创建成功");
        // A created class leads straight on to the contact-polling screen.
        started(PollingContactActivity.class);
        // The first team in the snapshot is taken as the new class, relying on it being the only
        // one.
        JSONObject t = BackendServer.snapshot().getJSONObject("teams").values().stream().map(o -> (JSONObject) o).findFirst().get();
        assertEquals("大一班", t.getString("name"));
        assertEquals(me, t.getString("owner"));
        // The nickname typed on the form is stored as the owner's screen name within the class.
        assertEquals("王老师", t.getJSONObject("members").getJSONObject(me).getString("group_screen_name"));
        assertTrue(Host.waitFor(() -> shown(main, R.id.my_class_rly)));
        assertEquals("大一班通讯录", ((TextView) main.findViewById(R.id.class_name_tv)).getText().toString());
    }

    @Test
    public void k6_createSchoolByIntent_schoolInfoListsItsClasses() {
        String me = Host.newAccount("13800000001", PW);
        MainActivity main = infantsTab("13800000001");
        // the tab offers no way to it: a caller starts the screen by its intent
        main.startActivity(new Intent(main, CreateSchoolActivity.class));
        CreateSchoolActivity create = started(CreateSchoolActivity.class);
        type(create, R.id.infants_ed, "阳光幼儿园");
        click(create.findViewById(R.id.next_btn));
        // Without an address the form is refused; on this screen the class field holds the address
        // and the name field the head's name.
        toast("请输入幼儿园地址");
        type(create, R.id.class_ed, "人民路1号");
        type(create, R.id.name_ed, "李园长");
        click(create.findViewById(R.id.next_btn));
        toast("创建成功");
        assertTrue(Host.waitFor(create::isFinishing));
        JSONObject s = (JSONObject) BackendServer.snapshot().getJSONObject("schools").values().iterator().next();
        assertEquals("阳光幼儿园", s.getString("name"));
        assertEquals("人民路1号", s.getString("address"));
        assertEquals(me, s.getString("accid"));
        // a class made in the school shows in its info (GROUP_CLASS_LIST), asked for through InfantsCompantInit
        data("group/create", "{\"nickname\":\"王老师\",\"group_name\":\"大一班\",\"school_name\":\"阳光幼儿园\"}", token("13800000001"));
        SchoolEye eye = new SchoolEye();
        // Registered before the request so the reply event cannot arrive unseen.
        EventBus.getDefault().register(eye);
        InfantsCompantInit infants = new InfantsCompantInit();
        // Dependencies are injected before requestSchoolInfo, which needs them to reach the
        // server.
        InjectHelper.inject(infants);
        infants.requestSchoolInfo();
        // Waits until an info event carrying exactly one class has arrived.
        assertTrue(Host.waitFor(() -> eye.info != null && eye.info.getGroup_list().size() == 1));
        assertEquals("阳光幼儿园", eye.info.getSchool().getName());
        assertEquals("大一班", eye.info.getGroup_list().get(0).getGroup_name());
        // Unregistered so later tests do not deliver events into this observer.
        EventBus.getDefault().unregister(eye);
    }

    /** Sees the school info the app receives. */
    public static class SchoolEye {
        /**
         * volatile so the value the handler writes is visible to the polling check in k6 if they
         * run on different threads.
         */
        volatile SchoolInfoDO info;

        /**
         * The event bus calls this on the main thread for each school info event posted while
         * registered, and each call replaces the earlier value.
         */
        public void onEventMainThread(InfantsController.SchoolInfoEvent event) {
            info = event.model;
        }
    }
}
