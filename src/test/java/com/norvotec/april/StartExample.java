package com.norvotec.april;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric, as Android's host, creates the Application and the launcher activity from the
 * manifest, follows the screens that the app opens, and prints what each shows (on the first run the user
 * taps through the guide).
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Host.startServer();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + Host.screenText(screen));
        while (Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null)) {
            screen = Host.nextStarted();
            System.out.println("== " + screen.getClass().getSimpleName() + "\n" + Host.screenText(screen));
            if (screen.findViewById(R.id.guide_start_btn) != null) {
                System.out.println("(the user taps the guide's button)");
                screen.findViewById(R.id.guide_start_btn).performClick();
            }
        }
    }
}
