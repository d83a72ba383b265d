package com.norvotec.april;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norvotec.april.common.util.HttpSignUtil;
import com.norvotec.april.user.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Does the host's part for the start example and the tests: server, looper, started screens. */
public final class Host {
	private Host() {
	}

	/** Starts the backend stand-in (port from host.conf) with empty state. */
	public static void startServer() {
		BackendServer.start(RuntimeEnvironment.getApplication());
		BackendServer.reset();
	}

	/** Registers an account on the backend stand-in as the register screen would (password sent encrypted); returns its accid. */
	public static String newAccount(String mobile, String password) {
		BackendServer.call("user/code", "{\"mobile\":\"" + mobile + "\"}", null);
		String reg = BackendServer.call("user/register", "{\"account\":\"" + mobile + "\",\"code\":\""
				+ BackendServer.getSmsCode(mobile) + "\",\"password\":\"" + HttpSignUtil.getInstacne().encryptUseAES(password) + "\"}", null);
		return JSON.parseObject(reg).getJSONObject("data").getString("accid");
	}

	/** Logs in through the login screen as a user does; returns the screen the app opens next. */
	public static Activity login(String mobile, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(mobile);
		((EditText) login.findViewById(R.id.pwd)).setText(password);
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
