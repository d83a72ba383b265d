/*
 * Drives the account screens through Robolectric the way a user would, then checks the result both
 * on screen and on the server side: `BackendServer.call` and `snapshot` show what the backend
 * holds, and `ImServer.current()` shows who is logged into IM. The shared helpers carry the timing
 * rules. `click` moves the clock forward before each tap. `toast` clears old toasts before it
 * waits. `next` and `nextIntent` wait for a started screen before `Host.nextStarted` takes it.
 * Most tests make their own account, and every mobile number used here is different, so no two
 * tests share an account. `tap` and `find` walk the view tree to press a view by its label.
 */
package com.norvotec.april.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvotec.april.Host;
import com.norvotec.april.StartTest;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.event.LoadAvatarEvent;
import com.norvotec.april.common.util.HttpSignUtil;
import com.norvotec.april.receiver.CoreActionReceiver;
import com.norvotec.april.ui.MainActivity;
import com.norvotec.april.user.ui.about.AboutActivity;
import com.norvotec.april.user.ui.findpsw.FindPSWActivity;
import com.norvotec.april.user.ui.login.LoginActivity;
import com.norvotec.april.user.ui.mine.ModifyUserInfoActivity;
import com.norvotec.april.user.ui.mine.MyProfileActivity;
import com.norvotec.april.user.ui.modifypsw.ModifyPSWActivity;
import com.norvotec.april.user.ui.reg.RegisterActivity;
import com.norvotec.april.user.ui.setting.SettingActivity;
import com.oblatia.framework.biz.config.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import standin.ImServer;
import standin.backend.BackendServer;

import static com.norvotec.april.Host.PW;
import static com.norvotec.april.Host.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1–U11: the account screens driven as a user does, against the backend and IM stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, and no test starts the server itself, so every `BackendServer`
        // call and `Host` login below depends on this step.
        Host.startServer();
    }

    /**
     * Sets the text directly, with no focus change or key events, so only listeners that react to
     * text changes see it; the id must name an `EditText`, or the cast fails.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; the clock moves on first so that the screens' double-click guard lets it through. */
    static void click(Activity a, int id) {
        // The clock moves before the tap rather than after it, so two taps in a row are always at
        // least a second apart. For example, the three toast checks in
        // `loginRefusesEmptyFieldsAndWrongPassword` each reach the screen.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the next toast after an action and returns its text. */
    static String toast(Runnable action) {
        // Without the reset, a toast left over from an earlier step would satisfy the wait at
        // once, and its stale text would be returned.
        ShadowToast.reset();
        action.run();
        assertTrue("no toast", Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent nextIntent() {
        // Uses peek rather than get, so the intent stays queued for `Host.nextStarted` in
        // `next()`. `invitedPhoneRegistersIntoInvitePage` uses only this half and checks an intent
        // whose screen is never built.
        assertTrue("no screen opened", Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static Activity next() {
        // The returned intent is dropped; the call only blocks until a screen has been started.
        nextIntent();
        return Host.nextStarted();
    }

    static boolean loginOnServer(String mobile, String password) {
        // Logs in by calling the backend directly, with the password encrypted by `HttpSignUtil`
        // as the app does, so it checks the server's stored password without touching any screen;
        // the result is true only when `error_code` is 0.
        return JSON.parseObject(BackendServer.call("user/login", "{\"account\":\"" + mobile + "\",\"password\":\""
                + HttpSignUtil.getInstance().encryptUseAES(password) + "\"}", null)).getIntValue("error_code") == 0;
    }

    static JSONObject serverAccount(String accid) {
        // fastjson returns null here when the snapshot has no account under that accid.
        return BackendServer.snapshot().getJSONObject("accounts").getJSONObject(accid);
    }

    @Test
    public void loginOpensHomeAndLogsIntoIm() {
        String accid = Host.newAccount("13800000101", PW);
        Activity home = Host.login("13800000101", PW);
        assertEquals(MainActivity.class, home.getClass());
        assertEquals("登录成功.", ShadowToast.getTextOfLatestToast());
        // The IM login finishes after the home screen opens, so the test waits for it rather than
        // checking at once.
        assertTrue(Host.waitFor(() -> accid.equals(ImServer.current())));
        // the login screen remembers the account
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000101", text(login, R.id.username));
    }

    /** U1–U4: the login, register and reset screens show their title on the white title bar. */
    @Test
    public void userScreensTitleStandsOutFromItsBar() {
        for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, RegisterActivity.class, FindPSWActivity.class)) {
            TextView title = (TextView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.baselayout_tv_title);
            // The title's direct parent is taken as the bar, and its background is expected to be
            // a plain `ColorDrawable`. The screen's name is the assertion message, so a failure
            // says which screen it was.
            int bar = ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor();
            assertNotEquals(screen.getSimpleName(), bar, title.getCurrentTextColor());
        }
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        Host.newAccount("13800000102", PW);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty account and empty password are each checked in turn, and each check adds one
        // field, so each toast answers one missing input.
        assertEquals("请输入账号", toast(() -> click(login, R.id.login)));
        type(login, R.id.username, "13800000102");
        assertEquals("请输入密码", toast(() -> click(login, R.id.login)));
        type(login, R.id.pwd, "wrong99");
        assertEquals("密码错误", toast(() -> click(login, R.id.login)));
        // After a wrong password, nothing has been started, the login screen stays open, and no IM
        // session exists.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(ImServer.current());
    }

    /** The seconds the code button counts down, -1 when it does not. */
    static int countdown(Activity a) {
        String s = text(a, R.id.extras_code_btn);
        // For example, a label "获取验证码(52)" matches the pattern, all non-digits are removed to
        // leave "52", and 52 is returned. The idle label does not match, so it gives -1.
        return s.matches("获取验证码\\(\\d+\\)") ? Integer.parseInt(s.replaceAll("\\D", "")) : -1;
    }

    @Test
    public void smsCountdownIsKeptAcrossResume() {
        // The controller is kept, not just the activity, so the test can drive pause and resume.
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity reg = c.get();
        type(reg, R.id.phone_editText, "13800000103");
        assertEquals("验证码已发送", toast(() -> click(reg, R.id.extras_code_btn)));
        String code = BackendServer.getSmsCode("13800000103");
        assertNotNull(code);
        // A value above 45 shows the countdown has started and that under 15 seconds have gone
        // since the code was sent.
        assertTrue(Host.waitFor(() -> countdown(reg) > 45));
        // the user leaves for 15 s and comes back: the countdown goes on from 45 and the button stays locked
        c.pause();
        // The clock jumps 15 s while the screen is paused. After resume, the value must fall in
        // (30, 45], so the count must follow elapsed time, not the number of ticks the screen
        // received.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
        c.resume();
        assertTrue(Host.waitFor(() -> countdown(reg) > 30 && countdown(reg) <= 45));
        click(reg, R.id.extras_code_btn);
        // The condition stays false unless a new code is sent, so this wait normally runs to its
        // limit. Its result is ignored, and the next line decides whether the locked button sent
        // anything.
        Host.waitFor(() -> false == BackendServer.getSmsCode("13800000103").equals(code));
        assertEquals(code, BackendServer.getSmsCode("13800000103"));
        // back after the minute: the button is free again
        c.pause();
        // With another 60 s on top of the earlier 15, more than a minute has passed since the
        // send, so the label is read at once, without waiting.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        c.resume();
        assertEquals("获取短信验证码", text(reg, R.id.extras_code_btn));
        assertEquals("验证码已发送", toast(() -> click(reg, R.id.extras_code_btn)));
        // The test ends paused, so the screen is not left resumed with a running countdown.
        c.pause();
    }

    @Test
    public void registerLogsInAndOpensInfantsTab() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.reg_account_tv);
        Activity reg = next();
        assertEquals(RegisterActivity.class, reg.getClass());
        type(reg, R.id.phone_editText, "13800000104");
        toast(() -> click(reg, R.id.extras_code_btn));
        type(reg, R.id.psw_editText, PW);
        // a wrong code is refused by the server and nothing is created
        String code = BackendServer.getSmsCode("13800000104");
        // The wrong code is picked so it always differs from the real one: "111111" if the server
        // sent "000000", and "000000" otherwise.
        type(reg, R.id.extra_code_ev, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toast(() -> click(reg, R.id.next_btn)));
        // The refused code must leave the server with no accounts at all, because no account
        // existed before this registration.
        assertTrue(BackendServer.snapshot().getJSONObject("accounts").isEmpty());
        assertFalse(reg.isFinishing());
        type(reg, R.id.extra_code_ev, code);
        assertEquals("注册成功", toast(() -> click(reg, R.id.next_btn)));
        MainActivity home = (MainActivity) next();
        // Registration lands on the home screen with the infants tab selected, not the default
        // tab.
        assertEquals("/infants", ((android.widget.TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertTrue(reg.isFinishing());
        assertTrue(login.isFinishing());
        // The new account is the only one on the server, so the first key is its accid.
        String accid = BackendServer.snapshot().getJSONObject("accounts").keySet().iterator().next();
        assertTrue(Host.waitFor(() -> accid.equals(ImServer.current())));
    }

    @Test
    public void invitedPhoneRegistersIntoInvitePage() {
        Host.newAccount("13800000105", PW);
        String token = token("13800000105");
        // The group is created by calling the backend with the inviter's token, and its `tid` is
        // read from `data`.
        String tid = JSON.parseObject(BackendServer.call("group/create", "{\"group_name\":\"大一班\",\"school_name\":\"阳光幼儿园\"}", token))
                .getJSONObject("data").getString("tid");
        // The invited number has no account yet; it registers through the screen below.
        BackendServer.call("group/invite", "{\"tid\":\"" + tid + "\",\"users_list\":[{\"mobile\":\"13800000106\",\"name\":\"小红妈妈\"}]}", token);
        Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.phone_editText, "13800000106");
        toast(() -> click(reg, R.id.extras_code_btn));
        type(reg, R.id.extra_code_ev, BackendServer.getSmsCode("13800000106"));
        type(reg, R.id.psw_editText, PW);
        click(reg, R.id.next_btn);
        // Only the intent is checked. `InviteActivity` is compared by class name and never built.
        Intent invite = nextIntent();
        assertEquals("com.norvotec.april.im.ui.session.invite.InviteActivity", invite.getComponent().getClassName());
        assertTrue(com.norvotec.april.common.uri.UriCenterHelper.getInstance().getUriParamsByIntent(invite).optBoolean("invite_is_show_btn"));
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        Host.newAccount("13800000107", PW);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.find_account);
        Activity find = next();
        assertEquals(FindPSWActivity.class, find.getClass());
        type(find, R.id.phone_editText, "13800000107");
        assertEquals("验证码已发送", toast(() -> click(find, R.id.extras_code_btn)));
        type(find, R.id.extra_code_ev, BackendServer.getSmsCode("13800000107"));
        type(find, R.id.psw_editText, "newpass8");
        assertEquals("密码已重置", toast(() -> click(find, R.id.next_btn)));
        assertTrue(find.isFinishing());
        // The old password must now fail on the server, not only on the screen.
        assertFalse(loginOnServer("13800000107", PW));
        // The original login screen is reused; it was under the reset screen the whole time.
        type(login, R.id.username, "13800000107");
        type(login, R.id.pwd, "newpass8");
        click(login, R.id.login);
        assertEquals(MainActivity.class, next().getClass());
    }

    @Test
    public void changePassword() {
        Host.newAccount("13800000108", PW);
        Host.login("13800000108", PW);
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // In this app, `edit_user_container` on the profile opens the password change screen, as
        // the next assertion shows.
        click(profile, R.id.edit_user_container);
        Activity mp = next();
        assertEquals(ModifyPSWActivity.class, mp.getClass());
        type(mp, R.id.old_psw_ev, PW);
        type(mp, R.id.new_psw_ev, "secret22");
        type(mp, R.id.new_psw_again_ev, "secret23");
        // The checks run in order. The mismatch is caught first, while the old password is still
        // correct. Then a wrong old password is caught once the two new entries match.
        assertEquals("两次输入的新密码不一致。", toast(() -> click(mp, R.id.next_btn)));
        type(mp, R.id.old_psw_ev, "guess11");
        type(mp, R.id.new_psw_again_ev, "secret22");
        assertEquals("原密码错误", toast(() -> click(mp, R.id.next_btn)));
        assertFalse(mp.isFinishing());
        type(mp, R.id.old_psw_ev, PW);
        assertEquals("密码修改成功", toast(() -> click(mp, R.id.next_btn)));
        assertTrue(mp.isFinishing());
        // Both halves are checked on the server: the new password works and the old one no longer
        // does.
        assertTrue(loginOnServer("13800000108", "secret22"));
        assertFalse(loginOnServer("13800000108", PW));
    }

    /** Taps the shown view (or its clickable parent) that carries the text, e.g. a tab title. */
    public static void tap(Activity a, String label) {
        View v = find(a.getWindow().getDecorView(), label);
        assertNotNull(label, v);
        // Climbs to the nearest clickable ancestor, so a label inside a clickable container taps
        // the container.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String label) {
        // A view that is gone or invisible is skipped together with all its children, so hidden
        // copies of a label never match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the exact whole text, so a label that only contains the string does not
        // count.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            // Children are searched from last to first. When several views carry the label, the
            // one drawn on top, added last, is found.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Opens the profile from the mine tab as a user does. */
    static Activity openProfile(MainActivity home) {
        tap(home, "我的");
        // The mine tab's layout may appear after the tab switch, so the test waits for the view
        // before clicking it.
        assertTrue(Host.waitFor(() -> home.findViewById(R.id.user_info_layout) != null));
        click(home, R.id.user_info_layout);
        return next();
    }

    @Test
    public void profileShowsAccountAndNicknameChangeReachesMineTab() {
        String accid = Host.newAccount("13800000109", PW);
        MainActivity home = (MainActivity) Host.login("13800000109", PW);
        Activity profile = openProfile(home);
        assertEquals(MyProfileActivity.class, profile.getClass());
        // The default nickname the app expects ends with the last four digits of the mobile
        // number.
        assertEquals("用户0109", text(profile, R.id.tv_name));
        assertEquals("13800000109", text(profile, R.id.account_tv));
        assertNotNull(((android.widget.ImageView) profile.findViewById(R.id.iv_avatar)).getDrawable());
        click(profile, R.id.rl_nickname);
        Activity nick = next();
        assertEquals(ModifyUserInfoActivity.class, nick.getClass());
        assertEquals("用户0109", text(nick, R.id.name_ed));
        type(nick, R.id.name_ed, "1234");
        // A name made of digits is refused before the length check is reached. The next step then
        // tries a single character, which is too short.
        assertEquals("命名中含有非法字符,请修改。", toast(() -> click(nick, R.id.next_btn)));
        type(nick, R.id.name_ed, "小");
        assertEquals("命名长度为2~8字,请修改。", toast(() -> click(nick, R.id.next_btn)));
        type(nick, R.id.name_ed, "小明妈妈");
        // The success toast's text is not checked; only a toast is awaited before the screen is
        // checked as finishing.
        toast(() -> click(nick, R.id.next_btn));
        assertTrue(nick.isFinishing());
        // The new name must reach three places: the server account, the profile still open
        // underneath, and the mine tab on the home screen.
        assertEquals("小明妈妈", serverAccount(accid).getString("screen_name"));
        assertEquals("小明妈妈", text(profile, R.id.tv_name));
        assertEquals("小明妈妈", text(home, R.id.slogan));
    }

    /** Sees which picture the mine tab and the profile show. */
    public static class AvatarEye {
        /**
         * Paths are added in the order the events arrive.
         */
        final List<String> shown = new ArrayList<>();

        /**
         * greenrobot `EventBus` finds this handler by its method name and calls it on the main
         * thread.
         */
        public void onEventMainThread(LoadAvatarEvent e) {
            shown.add(e.avatarPath);
        }
    }

    /** U6: an avatar whose picture the server no longer has shows as the default picture, not an empty file. */
    @Test
    public void profileShowsDefaultAvatarWhenItsPictureIsGone() {
        Host.newAccount("13800000114", PW);
        // Points the account's avatar at a picture name the server does not have, before the login
        // loads it.
        Host.data("user/me", "{\"avatar\":\"gone.jpg\"}", token("13800000114"));
        MainActivity home = (MainActivity) Host.login("13800000114", PW);
        AvatarEye eye = new AvatarEye();
        EventBus.getDefault().register(eye);
        openProfile(home);
        // Two events are expected, one from the mine tab and one from the profile, as the class
        // comment describes.
        assertTrue(Host.waitFor(() -> eye.shown.size() == 2));
        // Unregistered before the checks, so later avatar events cannot change the list while it
        // is read.
        EventBus.getDefault().unregister(eye);
        for (String path : eye.shown) {
            // `File.length()` is 0 for a missing file too, so a path to no file fails here as well
            // as an empty one.
            assertTrue(path, new File(path).length() > 0);
        }
    }

    @Test
    public void logoutFromProfile() {
        Host.newAccount("13800000110", PW);
        MainActivity home = (MainActivity) Host.login("13800000110", PW);
        Activity profile = openProfile(home);
        click(profile, R.id.btn_switch);
        assertEquals(LoginActivity.class, next().getClass());
        assertTrue(profile.isFinishing());
        // The home screen closes later than the profile, so only it is waited for.
        assertTrue(Host.waitFor(home::isFinishing));
        assertNull(ImServer.current());
    }

    @Test
    public void forcedOfflineBroadcastLogsOut() {
        Host.newAccount("13800000111", PW);
        MainActivity home = (MainActivity) Host.login("13800000111", PW);
        // An explicit broadcast to `CoreActionReceiver`, whose `action` extra says what to do.
        Intent b = new Intent(RuntimeEnvironment.getApplication(), CoreActionReceiver.class);
        b.putExtra("action", "/logout");
        RuntimeEnvironment.getApplication().sendBroadcast(b);
        // The dialog appears later, so the test waits until it is both created and showing.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, next().getClass());
        assertTrue(Host.waitFor(home::isFinishing));
        assertNull(ImServer.current());
    }

    @Test
    public void showOutLineEventShowsOneDialogAndReturnsToLogin() {
        Host.newAccount("13800000112", PW);
        MainActivity home = (MainActivity) Host.login("13800000112", PW);
        Activity profile = openProfile(home);
        int before = ShadowDialog.getShownDialogs().size();
        EventBus.getDefault().post(new AprilActivity.AprilCommonEvent("/showOutLine"));
        // The wait's result is ignored. The next line then requires exactly one new dialog, so a
        // second dialog from the profile, open on top of home, would fail the test.
        Host.waitFor(() -> ShadowDialog.getShownDialogs().size() > before);
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected title has a leading space.
        assertEquals(" 下线通知", shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, next().getClass());
        assertTrue(Host.waitFor(() -> home.isFinishing() && profile.isFinishing()));
    }

    @Test
    public void mineRowOpensAbout_settingsByIntentOpenAboutAndSwitchHostInDebug() {
        Host.newAccount("13800000113", PW);
        MainActivity home = (MainActivity) Host.login("13800000113", PW);
        tap(home, "我的");
        assertTrue(Host.waitFor(() -> home.findViewById(R.id.my_rl_set) != null));
        assertEquals("关于我们", text(home, R.id.tvSetting));
        click(home, R.id.my_rl_set);
        Activity about = next();
        assertEquals(AboutActivity.class, about.getClass());
        assertTrue(Host.screenText(about).contains("关于我们"));
        // nothing in the app opens the settings screen: a caller starts it by its intent
        home.startActivity(new Intent(home, SettingActivity.class));
        Activity set = next();
        // The app is not debuggable yet, so the environment switch is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.evn_ly).getVisibility());
        click(set, R.id.rl_about);
        assertEquals(AboutActivity.class, next().getClass());
        // a debug build shows the environment switch; the host typed there becomes the API host
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Activity debugSet = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, debugSet.findViewById(R.id.evn_ly).getVisibility());
        click(debugSet, R.id.EnvSwitchDialogSetting);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText host = (EditText) shadowOf(d).getView();
        // The dialog opens filled with the current base URL.
        assertEquals(Host.base(), host.getText().toString());
        host.setText("http://backend.test:9000");
        // The typed host has no trailing slash; the app adds one, and the toast shows the result.
        assertEquals("接口地址: http://backend.test:9000/", toast(() -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        // The new host is both saved through `ConfigManager` and used by `API` when it builds
        // URLs.
        assertEquals("http://backend.test:9000/", new ConfigManager(RuntimeEnvironment.getApplication()).getBaseUrl());
        assertEquals("http://backend.test:9000/user/login", API.USER_LOGIN.getUrl());
        click(debugSet, R.id.EnvSwitchDialogSetting);
        // The neutral button restores the default host, which the next line confirms through the
        // login URL.
        toast(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick());
        assertEquals(Host.base() + "user/login", API.USER_LOGIN.getUrl());
    }
}
