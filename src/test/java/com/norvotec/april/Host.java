package com.norvotec.april;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvotec.april.common.util.ClickUtil;
import com.norvotec.april.common.util.HttpSignUtil;
import com.norvotec.april.common.util.OutLineDlgUtil;
import com.norvotec.april.im.util.IMRelationshipUtil;
import com.norvotec.april.user.IUserListener;
import com.norvotec.april.user.UserDispatcher;
import com.norvotec.april.user.ui.login.LoginActivity;

import com.valbero.sdk.uri.UriCenterParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Does the host's part for the start example and the tests: server, looper, started screens. */
public final class Host {
    /** The password of the accounts that the tests make. */
    public static final String PW = "secret1";

    private Host() {
    }

    /** Starts the backend stand-in (port from host.conf) with empty state, in a process as fresh as a new one. */
    public static void startServer() {
        try {
            freshProcess();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        BackendServer.start(RuntimeEnvironment.getApplication());
        BackendServer.reset();
        ShadowToast.reset();
    }

    /** The backend's base URL as host.conf sets it (http://HOST:PORT/). */
    public static String base() {
        Properties p = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("host.conf")) {
            p.load(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return "http://" + p.getProperty("host") + ":" + p.getProperty("port") + "/";
    }

    /**
     * Robolectric keeps the app's static state from earlier tests in the same JVM, which a new process would not have:
     * drops the screens left subscribed on the default EventBus, the user listeners and the URI router of earlier
     * Applications, the last click time and the offline dialog.
     */
    public static void freshProcess() throws Exception {
        set(EventBus.class, null, "defaultInstance", null);
        set(ClickUtil.class, null, "lastClickTime", -1000L);
        set(UriCenterParser.class, null, "mInstance", null);
        set(IMRelationshipUtil.class, null, "instance", null);
        set(OutLineDlgUtil.class, OutLineDlgUtil.getInstance(), "dialog", null);
        Field f = UserDispatcher.class.getDeclaredField("listeners");
        f.setAccessible(true);
        ((List<?>) f.get(UserDispatcher.getInstance())).clear();
        f = AprilApplication.class.getDeclaredField("userCompantInit");
        f.setAccessible(true);
        UserDispatcher.getInstance().registerJumpListener((IUserListener) f.get(RuntimeEnvironment.getApplication()));
    }

    private static void set(Class<?> cls, Object target, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Registers an account on the backend stand-in as the register screen would (password sent encrypted); returns its accid. */
    public static String newAccount(String mobile, String password) {
        BackendServer.call("user/code", "{\"mobile\":\"" + mobile + "\"}", null);
        String reg = BackendServer.call("user/register", "{\"account\":\"" + mobile + "\",\"code\":\""
                + BackendServer.getSmsCode(mobile) + "\",\"password\":\"" + HttpSignUtil.getInstance().encryptUseAES(password) + "\"}", null);
        return JSON.parseObject(reg).getJSONObject("data").getString("accid");
    }

    /** Logs in on the backend stand-in only (password PW), as another device of that account would; returns its token. */
    public static String token(String mobile) {
        String r = BackendServer.call("user/login", "{\"account\":\"" + mobile + "\",\"password\":\""
                + HttpSignUtil.getInstance().encryptUseAES(PW) + "\"}", null);
        return JSON.parseObject(r).getJSONObject("data").getString("token");
    }

    /** Calls a backend path as the account of this token would; asserts success and returns the data. */
    public static JSONObject data(String path, String json, String token) {
        JSONObject r = JSON.parseObject(BackendServer.call(path, json, token));
        assertEquals(r.toJSONString(), 0, r.getIntValue("error_code"));
        return r.getJSONObject("data");
    }

    /** Logs in through the login screen as a user does; returns the screen the app opens next. */
    public static Activity login(String mobile, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        ((EditText) login.findViewById(R.id.pwd)).setText(password);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        login.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /** Lets background tasks and the main looper run until the condition holds (10 s at most). */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** Creates the activity that the app started last, as Android would; null when none was started. */
    public static Activity nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets what the last step started run to its end. */
    public static void idle() {
        waitFor(() -> true);
        waitFor(() -> true);
    }

    /** A tap; the clock moves on first so that the screens' double-click guard lets it through. */
    public static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(v.performClick());
        idle();
    }

    /** Waits for a toast with this text. */
    public static void toast(String text) {
        assertTrue("toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(), waitFor(() -> ShadowToast.showedToast(text)));
    }

    /** Waits for the app to start this screen, then creates it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started(Class<T> cls) {
        assertTrue("no " + cls.getSimpleName(), waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(cls.getName());
        }));
        T a = (T) nextStarted();
        idle();
        return a;
    }

    /** The view below v whose text is this text, or null. */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The texts and hints that the screen shows, one line each. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence s = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (s != null && s.length() > 0) {
                sb.append(s).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
