/*
 * Robolectric tests for a teacher's class screens: the contact list with its letter index and
 * cache, inviting from the phone book or by hand, and join applications from both sides. Also
 * covered are editing class info, school tiles with the week plan, recipes and contact guide, and
 * the invite page reached after registration. Setup helpers come statically from
 * `InfantsJobsTest`. `PhoneBook` serves contact rows to the app through the contacts authority
 * whenever a test registers it. `adapter` and `rows` read a screen's list adapter directly, so
 * rows count whether or not they are laid out.
 */
package com.norvotec.april.im.ui.infants;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvotec.april.Host;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.infants.clazzInfo.ClassesInfoActivity;
import com.norvotec.april.im.ui.infants.clazzInfo.ModifyClassesInfoActivity;
import com.norvotec.april.im.ui.infants.contact.ClassContactActivity;
import com.norvotec.april.im.ui.infants.contact.ClassContactAdapter;
import com.norvotec.april.im.ui.infants.contact.ContactGuideFragment;
import com.norvotec.april.im.ui.infants.contact.PollingContactActivity;
import com.norvotec.april.im.ui.infants.contact.apply.GroupApplyListActivity;
import com.norvotec.april.im.ui.infants.contact.type_add.AddContactInfoByTypeActivity;
import com.norvotec.april.im.ui.infants.dataobject.ClassInfoDO;
import com.norvotec.april.im.ui.infants.dataobject.SchoolExtendDO;
import com.norvotec.april.im.ui.infants.plan.RecipesActivity;
import com.norvotec.april.im.ui.infants.plan.WeekPlanActivity;
import com.norvotec.april.im.ui.infants.util.InfantsTableView;
import com.norvotec.april.im.ui.session.invite.InviteActivity;
import com.norvotec.april.im.ui.session.invite.InviteSendActivity;
import com.norvotec.april.ui.MainActivity;
import com.norvotec.april.user.ui.reg.RegisterActivity;
import com.oblatia.framework.biz.ui.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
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
import static com.norvotec.april.im.ui.infants.InfantsJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K7–K14: class contacts, inviting and adding contacts, applications, class info, school tiles, invite page. */
@RunWith(RobolectricTestRunner.class)
public class InfantsJobs2Test {
    /**
     * The teacher's mobile; parents and invitees use other numbers from the same series.
     */
    static final String TEACHER = "13800000002";

    @Before
    public void setUp() throws Exception {
        // Runs before every test; each test builds its own teacher, class and parents.
        Host.startServer();
    }

    /** The phone book, as Android's contacts provider would serve it (sorted by sort_key). */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static so that rows added through the resolver stay visible to later queries. `onCreate`
         * runs when a test registers the provider and wipes them, so contacts and `failing` must
         * be set after registration.
         */
        static final List<Object[]> rows = new ArrayList<>();
        /** Rows after the first cannot be read, as when the provider fails part way. */
        static boolean failing;

        @Override
        public boolean onCreate() {
            // Each registration starts from an empty book with reading enabled.
            rows.clear();
            failing = false;
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The projection, selection and sort order asked for are not used. The same five
            // columns always come back, in the order that `insert` builds each row.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.CONTACT_ID}) {
                @Override
                public String getString(int column) {
                    // Row 0 reads normally and every later row throws. With two contacts, the
                    // first in sort order reads and the second fails, which is the partial book
                    // `k8` expects to see discarded.
                    if (failing && getPosition() > 0) throw new IllegalStateException("row cannot be read");
                    return super.getString(column);
                }
            };
            List<Object[]> sorted = new ArrayList<>(rows);
            // Plain string order of the sort keys. "LI …" sorts before "ZHANG …", which is why
            // `k8` finds that contact at position 0.
            sorted.sort((a, b) -> ((String) a[2]).compareTo((String) b[2]));
            for (Object[] r : sorted) c.addRow(r);
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // Type is always 2, `Phone.TYPE_MOBILE`. The contact id is the row count before adding
            // plus one, so ids run 1, 2, ….
            rows.add(new Object[]{v.getAsString(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME), v.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER),
                    v.getAsString(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY), 2, (long) rows.size() + 1});
            // Returns the given URI rather than one for the new row.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    static void addPhoneContact(String name, String number, String sortKey) {
        // Goes through the application's content resolver, so it reaches `PhoneBook.insert` only
        // after the provider is registered.
        ContentValues v = new ContentValues();
        v.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        v.put(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, sortKey);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
    }

    /** Teacher logged in, class contacts open; returns the contacts screen. */
    static ClassContactActivity openContacts(MainActivity main) {
        // The class row on the home screen opens the contacts screen; the test must already be on
        // the infants tab.
        click(main.findViewById(R.id.my_class_rly));
        return started(ClassContactActivity.class);
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.list);
    }

    /** The rows of the contact list (headers excluded): name shown and its letter header. */
    static List<String> rows(Activity a) {
        // Builds one "header:name" string per adapter position, for example "A:安安妈妈". Each uses a
        // fresh row view and header view from the adapter, so off-screen rows are included. The
        // adapter must implement `StickyListHeadersAdapter`.
        Adapter ad = adapter(a);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) {
            View row = ad.getView(i, null, list(a));
            View header = ((com.norvotec.april.common.views.stickylistheaders.StickyListHeadersAdapter) ad).getHeaderView(i, null, list(a));
            r.add(((TextView) header.findViewById(R.id.text1)).getText() + ":" + ((TextView) row.findViewById(R.id.name)).getText());
        }
        return r;
    }

    /** The list adapter the screen keeps. */
    static Adapter adapter(Activity a) {
        // Returns the first field declared on the activity's own class whose type is an `Adapter`.
        // Superclass fields are not searched, and it returns null when no such field exists.
        try {
            for (java.lang.reflect.Field f : a.getClass().getDeclaredFields()) {
                if (Adapter.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    return (Adapter) f.get(a);
                }
            }
            return null;
        } catch (Exception e) {
            // Reflection errors become unchecked so the helper can run inside `waitFor` lambdas.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void k7_classContacts_cachedThenServer_letterIndex_headerRows() {
        JSONObject c = teacherWithClass(TEACHER, "王老师", "大一班");
        String tid = c.getString("tid");
        parentInClass("13800000003", tid, "小明", TEACHER);
        parentInClass("13800000004", tid, "安安", TEACHER);
        MainActivity main = infantsTab(TEACHER);
        ClassContactActivity contacts = openContacts(main);
        assertTrue(Host.waitFor(() -> rows(contacts).size() == 2));
        // The parent added second comes first, because the rows follow the letter headers A then
        // X, not the order in which parents joined.
        assertEquals("[A:安安妈妈, X:小明妈妈]", rows(contacts).toString());
        String text = Host.screenText(contacts);
        assertTrue(text, text.contains("大一班") && text.contains("班级群聊") && text.contains("入班申请") && text.contains("添加成员") && text.contains("老师"));

        // the letter index jumps to the first row of a letter
        View index = ((ViewGroup) ((ViewGroup) contacts.findViewById(R.id.index_listview)).getChildAt(0)).getChildAt(0);
        // Gives the index view a fixed 30 × 270 size so touch coordinates map to letters. With 27
        // slots of 10 px, y = 235 lies in slot 23, counted from A at 0, which is X.
        index.layout(0, 0, 30, 270);
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 235, 0));
        idle();
        // Selected positions count the list's header views, so header count + 1 is the second data
        // row, the first under X.
        assertEquals(list(contacts).getHeaderViewsCount() + 1, list(contacts).getSelectedItemPosition());

        // the rows stay cached: opened again while the server knows nothing, they still show
        contacts.finish();
        // After the reset the backend answers the screen's request with the login prompt asserted
        // below. Clearing the toasts makes sure that prompt is a new one.
        BackendServer.reset();
        ShadowToast.reset();
        ClassContactActivity again = openContacts(main);
        toast("请先登录");
        assertEquals("[A:安安妈妈, X:小明妈妈]", rows(again).toString());

        // an adapter given no contact model makes an empty list
        ListView none = new ListView(again);
        // A null contact model gives a count of zero.
        none.setAdapter(new ClassContactAdapter(again, 1, "", null));
        assertEquals(0, none.getCount());
    }

    @Test
    public void k8_inviteFromPhoneBook() {
        JSONObject c = teacherWithClass(TEACHER, "王老师", "大一班");
        // Must come before `addPhoneContact`, because registration clears the rows.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        addPhoneContact("张老师", "13900000001", "ZHANG 张 LAO 老 SHI 师");
        addPhoneContact("李四", "13900000002", "LI 李 SI 四");
        // The app reads contacts only with this permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = infantsTab(TEACHER);
        ClassContactActivity contacts = openContacts(main);
        click(contacts.findViewById(R.id.add_local_contact_rly));
        choose("从手机通讯录添加");
        PollingContactActivity poll = started(PollingContactActivity.class);
        assertTrue(Host.waitFor(() -> adapter(poll).getCount() == 2));
        assertEquals("李四", ((TextView) adapter(poll).getView(0, null, list(poll)).findViewById(R.id.name)).getText().toString());
        // Tapping the row at position 1, the second in sort-key order, selects that contact, and
        // the counter then reads 1.
        click(adapter(poll).getView(1, null, list(poll)));
        assertEquals("1", ((TextView) poll.findViewById(R.id.select_count)).getText().toString());
        click(poll.findViewById(R.id.ok_tv));
        toast("邀请已发送");
        assertTrue(Host.waitFor(poll::isFinishing));
        JSONObject invites = team(c.getString("tid")).getJSONObject("invites");
        // Invites are keyed by mobile, and only the selected number is present.
        assertEquals("[13900000001]", invites.keySet().toString());
        assertEquals("张老师", invites.getJSONObject("13900000001").getString("name"));
        // The contacts screen under the poll screen refreshes with the invited name.
        assertTrue(Host.waitFor(() -> rows(contacts).toString().equals("[Z:张老师]")));
    }

    @Test
    public void k8_phoneBookThatFailsPartWay_listsNoPartialBook() {
        // A phone book whose second row cannot be read: the poll screen ends up listing nothing
        // rather than the first row alone.
        teacherWithClass(TEACHER, "王老师", "大一班");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        addPhoneContact("张老师", "13900000001", "ZHANG 张 LAO 老 SHI 师");
        addPhoneContact("李四", "13900000002", "LI 李 SI 四");
        // Set after registration, since `onCreate` resets it.
        PhoneBook.failing = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ClassContactActivity contacts = openContacts(infantsTab(TEACHER));
        click(contacts.findViewById(R.id.add_local_contact_rly));
        choose("从手机通讯录添加");
        PollingContactActivity poll = started(PollingContactActivity.class);
        idle();
        assertEquals(0, adapter(poll).getCount());
    }

    @Test
    public void k9_addOneContactByHand_numberAddedTwiceRefused_andByType() {
        JSONObject c = teacherWithClass(TEACHER, "王老师", "大一班");
        MainActivity main = infantsTab(TEACHER);
        ClassContactActivity contacts = openContacts(main);
        click(contacts.findViewById(R.id.add_local_contact_rly));
        choose("手动添加");
        // The manual entry opens a dialog; the latest dialog is that one.
        android.app.Dialog dlg = ShadowDialog.getLatestDialog();
        ((EditText) dlg.findViewById(R.id.user_name_et)).setText("赵六");
        ((EditText) dlg.findViewById(R.id.user_phone_et)).setText("13900000003");
        click(dlg.findViewById(R.id.btnOK));
        toast("邀请已发送");
        assertTrue(Host.waitFor(() -> !dlg.isShowing() && rows(contacts).toString().equals("[Z:赵六]")));
        assertEquals("赵六", team(c.getString("tid")).getJSONObject("invites").getJSONObject("13900000003").getString("name"));

        click(contacts.findViewById(R.id.add_local_contact_rly));
        choose("手动添加");
        android.app.Dialog dlg2 = ShadowDialog.getLatestDialog();
        ((EditText) dlg2.findViewById(R.id.user_name_et)).setText("赵小六");
        ((EditText) dlg2.findViewById(R.id.user_phone_et)).setText("13900000003");
        click(dlg2.findViewById(R.id.btnOK));
        // The second entry reuses the number under a different name; refusal leaves the dialog
        // open and the first name in place.
        toast("该电话号码已经导入过了。");
        assertTrue(dlg2.isShowing());
        assertEquals("赵六", team(c.getString("tid")).getJSONObject("invites").getJSONObject("13900000003").getString("name"));

        // the menu offers no way to the by-type form: a caller starts it with the class
        click(contacts.findViewById(R.id.add_local_contact_rly));
        assertEquals(null, findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加联系人（带别名）"));
        ShadowDialog.getLatestDialog().dismiss();
        // The by-type screen needs the class object that the contacts screen received in its
        // `classesDO` extra.
        AddContactInfoByTypeActivity.enterActivity(contacts, (ClassesDO) contacts.getIntent().getSerializableExtra("classesDO"));
        AddContactInfoByTypeActivity byType = started(AddContactInfoByTypeActivity.class);
        type(byType, R.id.user_name_et, "孙七");
        type(byType, R.id.user_aliasname_et, "班长");
        type(byType, R.id.user_phone_et, "13900000004");
        click(byType.findViewById(R.id.btnOK));
        assertTrue(Host.waitFor(byType::isFinishing));
        // The stored name joins the name and alias with full-width parentheses.
        assertEquals("孙七（班长）", team(c.getString("tid")).getJSONObject("invites").getJSONObject("13900000004").getString("name"));
        // The manual contact and this one make two rows.
        assertTrue(Host.waitFor(() -> rows(contacts).size() == 2));
    }

    @Test
    public void k10_applicationNoticeThenApprove_applicantJoinsTeamAndIsNotified() {
        JSONObject c = teacherWithClass(TEACHER, "王老师", "大一班");
        String tid = c.getString("tid");
        String parent = Host.newAccount("13800000003", PW);
        data("group/apply", "{\"tid\":\"" + tid + "\",\"baby_name\":\"小明\",\"baby_relation\":\"妈妈\"}", token("13800000003"));
        MainActivity main = infantsTab(TEACHER);
        // The IM account now logged in, which is the teacher's.
        String teacher = standin.ImServer.current();
        // The custom notification carries the class id and the applicant as sender; it reaches the
        // teacher while online.
        ImServer.deliverCustomNotification(parent, teacher, false, "{\"type\":2,\"content\":\"\",\"isReceiver\":0,\"teamId\":\"" + tid + "\",\"senderID\":\"" + parent + "\"}");
        assertTrue(Host.waitFor(() -> notified("您有新的班级申请")));
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.tv_dot).getVisibility() == View.VISIBLE));

        ClassContactActivity contacts = openContacts(main);
        click(contacts.findViewById(R.id.apply_classes_rly));
        GroupApplyListActivity applies = started(GroupApplyListActivity.class);
        assertTrue(Host.waitFor(() -> adapter(applies).getCount() == 1));
        View row = adapter(applies).getView(0, null, (ViewGroup) applies.findViewById(R.id.list));
        assertEquals("小明妈妈", ((TextView) row.findViewById(R.id.name)).getText().toString());
        click(row.findViewById(R.id.add_tv));
        toast("已同意");
        // The row is rebuilt from the adapter on each poll so the updated accept label is read.
        assertTrue(Host.waitFor(() -> "已接受".equals(((TextView) adapter(applies).getView(0, null, (ViewGroup) applies.findViewById(R.id.list)).findViewById(R.id.add_tv)).getText().toString())));
        assertTrue(team(tid).getJSONObject("members").containsKey(parent));
        assertTrue(ImServer.teamMembers(tid).contains(parent));
        // The parent is offline, so the notice stays pending for that account, and its content
        // must name both the teacher and the class.
        assertTrue(Host.waitFor(() -> pendingFor(parent).stream().anyMatch(n -> n.getContent().contains(teacher) && n.getContent().contains(tid))));

        // the teacher's home screen closes; the parent logs in again: the approval, not a new application
        new Instrumentation().callActivityOnDestroy(main);
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The teacher's notifications were cancelled just before, so `notified` below sees only
        // what the parent's login raises.
        MainActivity mine = infantsTab("13800000003");
        assertTrue(Host.waitFor(() -> notified("您的入班申请已通过")));
        idle();
        assertFalse(notified("您有新的班级申请"));
        // The dot on the infants tab's indicator view must stay hidden.
        View tab = shadowOf(shadowOf((TabHost) mine.findViewById(android.R.id.tabhost)).getSpecByTag("/infants")).getIndicatorAsView();
        assertFalse(tab.findViewById(R.id.tab_v_dot).getVisibility() == View.VISIBLE);
        assertFalse(shown(mine, R.id.tv_dot));
    }

    @Test
    public void k10_applicantSide_approvalNoticeEndsPending() {
        JSONObject c = teacherWithClass(TEACHER, "王老师", "大一班");
        String tid = c.getString("tid");
        String teacher = standin.ImServer.current();
        Host.newAccount("13800000003", PW);
        data("group/apply", "{\"tid\":\"" + tid + "\",\"baby_name\":\"小明\",\"baby_relation\":\"妈妈\"}", token("13800000003"));
        MainActivity main = infantsTab("13800000003");
        assertTrue(shown(main, R.id.apply_tv));
        String parent = ImServer.current();
        // The team's owner is the sender the approval notice names.
        String owner = team(tid).getString("owner");
        data("group/apply/access", "{\"tid\":\"" + tid + "\",\"accid\":\"" + parent + "\"}", token(TEACHER));
        ImServer.deliverCustomNotification(owner, parent, false, "{\"type\":2,\"content\":\"\",\"isReceiver\":0,\"teamId\":\"" + tid + "\",\"senderID\":\"" + owner + "\"}");
        assertTrue(Host.waitFor(() -> notified("您的入班申请已通过")));
        // The pending label is hidden and the arrow shown.
        assertTrue(Host.waitFor(() -> !shown(main, R.id.apply_tv) && shown(main, R.id.ivRightArrowManagement)));
        assertFalse(notified("您有新的班级申请"));
        click(main.findViewById(R.id.my_class_rly));
        started(ClassContactActivity.class);
    }

    @Test
    public void k11_classInfoAndModification() {
        JSONObject c = teacherWithClass(TEACHER, "王老师", "大一班");
        MainActivity main = infantsTab(TEACHER);
        ClassContactActivity contacts = openContacts(main);
        click(contacts.findViewById(com.norvotec.april.common.R.id.baselayout_iv_right));
        ClassesInfoActivity info = started(ClassesInfoActivity.class);
        // The member count shown must equal the `numbers` value returned when the class was
        // created.
        assertTrue(Host.waitFor(() -> c.getString("numbers").equals(((TextView) info.findViewById(R.id.classes_num_tv)).getText().toString())));
        click(info.findViewById(R.id.modify_rly));
        ModifyClassesInfoActivity modify = started(ModifyClassesInfoActivity.class);
        assertEquals("阳光幼儿园", ((EditText) modify.findViewById(R.id.infants_ed)).getText().toString());
        assertEquals("大一班", ((EditText) modify.findViewById(R.id.class_ed)).getText().toString());
        type(modify, R.id.class_ed, "");
        click(modify.findViewById(R.id.next_btn));
        toast(modify.getString(R.string.s_create_class_classes_hint));
        type(modify, R.id.class_ed, "大二班");
        // This nickname is refused with the 2–8 length message, and nothing is saved.
        type(modify, R.id.name_ed, "a  b");
        click(modify.findViewById(R.id.next_btn));
        toast("命名长度为2~8字,请修改。");
        type(modify, R.id.name_ed, "王芳");
        click(modify.findViewById(R.id.next_btn));
        toast("修改成功");
        // A successful save finishes the edit screen and the info screen under it.
        assertTrue(Host.waitFor(() -> modify.isFinishing() && info.isFinishing()));
        JSONObject t = team(c.getString("tid"));
        assertEquals("大二班", t.getString("name"));
        assertEquals("王芳", t.getJSONObject("members").getJSONObject(t.getString("owner")).getString("group_screen_name"));
        // The home screen's title follows the new class name.
        assertTrue(Host.waitFor(() -> "大二班通讯录".equals(((TextView) main.findViewById(R.id.class_name_tv)).getText().toString())));
        // opened with a class info object, the screen changes the account's class
        ShadowToast.reset();
        ModifyClassesInfoActivity.enterActivity(main, new ClassInfoDO());
        ModifyClassesInfoActivity again = started(ModifyClassesInfoActivity.class);
        type(again, R.id.class_ed, "大三班");
        click(again.findViewById(R.id.next_btn));
        toast("修改成功");
        assertEquals("大三班", team(c.getString("tid")).getString("name"));
    }

    @Test
    public void k12k14_schoolTilesByConstructor_weekPlanAndRecipesByIntent() {
        Host.newAccount(TEACHER, PW);
        MainActivity main = infantsTab(TEACHER);
        // nothing in the app builds the tiles: a caller hands the school's entries to the table
        SchoolExtendDO plan = new SchoolExtendDO();
        plan.setName("每周计划");
        plan.setUri("http://school.test/plan");
        SchoolExtendDO closed = new SchoolExtendDO();
        closed.setName("每周食谱");
        TableLayout table = new TableLayout(main);
        new InfantsTableView(main, table, 4).CreateTableWithList(Arrays.asList(plan, closed), 100, 100);
        // The tile is the text's parent view.
        click((View) findText(table, "每周食谱").getParent());
        toast("还没有开放哦~");
        click((View) findText(table, "每周计划").getParent());
        WebViewActivity web = started(WebViewActivity.class);
        // Only a prefix is checked, so the loaded URL may carry more after the given URI.
        String url = shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://school.test/plan"));
        // week plan and recipes by their intents
        main.startActivity(new Intent(main, WeekPlanActivity.class));
        assertTrue(Host.screenText(started(WeekPlanActivity.class)).contains("周计划"));
        main.startActivity(new Intent(main, RecipesActivity.class));
        assertTrue(Host.screenText(started(RecipesActivity.class)).contains("食谱"));
        // the contact guide by show(): a tap anywhere closes it
        ContactGuideFragment.show(main.getSupportFragmentManager());
        idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // Tapping the guide's outer view dismisses the dialog.
        click((View) guide.findViewById(R.id.root_view).getParent());
        assertFalse(guide.isShowing());
    }

    /** K14: the contact guide, open while its screen is recreated, is shown again without a crash. */
    @Test
    public void k14_contactGuideShownAgainAfterItsScreenIsRecreated() {
        // A bare `FragmentActivity`, so the guide is tested without any app screen around it.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ContactGuideFragment.show(screen.get().getSupportFragmentManager());
        idle();
        // Recreation restores the guide from saved state before `show` runs again. The fragment
        // found under its class-name tag must have a showing dialog.
        screen.recreate();
        ContactGuideFragment.show(screen.get().getSupportFragmentManager());
        idle();
        assertTrue(((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(ContactGuideFragment.class.getName()))
                .getDialog().isShowing());
    }

    static WebView findWebView(View v) {
        // Depth-first in child order; unlike `find` it also descends into hidden views.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void k13_invitePage_afterRegisteringAnInvitedNumber() {
        JSONObject c = teacherWithClass(TEACHER, "王老师", "大一班");
        // The invite is made before the number has an account.
        data("group/invite", "{\"tid\":\"" + c.getString("tid") + "\",\"users_list\":[{\"mobile\":\"13800000005\",\"name\":\"刘老师\"}]}", token(TEACHER));
        Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, com.norvotec.april.user.R.id.phone_editText, "13800000005");
        click(reg.findViewById(com.norvotec.april.user.R.id.extras_code_btn));
        // The code is read back from the backend once the send-code tap has reached it.
        assertTrue(Host.waitFor(() -> BackendServer.getSmsCode("13800000005") != null));
        type(reg, com.norvotec.april.user.R.id.extra_code_ev, BackendServer.getSmsCode("13800000005"));
        type(reg, com.norvotec.april.user.R.id.psw_editText, PW);
        click(reg.findViewById(com.norvotec.april.user.R.id.next_btn));
        InviteActivity invite = started(InviteActivity.class);
        ListView lv = (ListView) invite.findViewById(R.id.invite_lv);
        assertTrue(Host.waitFor(() -> lv.getAdapter().getCount() == 1));
        assertTrue(Host.screenText(invite), Host.screenText(invite).contains("大一班"));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        InviteSendActivity send = started(InviteSendActivity.class);
        click(send.findViewById(R.id.invite_send_btn));
        toast("已加入班级");
        // After registration the current IM account is the newly created one.
        String me = ImServer.current();
        assertTrue(team(c.getString("tid")).getJSONObject("members").containsKey(me));
        assertTrue(ImServer.teamMembers(c.getString("tid")).contains(me));
    }
}
