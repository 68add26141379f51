/*
 * Starts the app's launcher under Robolectric against the back end in three situations. Logged
 * out, it checks the screen each button starts. Logged in with the token of a freshly registered
 * user, it waits for the user fetch to open MainActivity. It also builds every activity the
 * manifest declares, all with one shared set of extras. Failures in that last test are collected
 * rather than thrown, so one run reports each screen that fails to build.
 */
package com.fentavo.mobile.metting.meeting_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fentavo.mobile.metting.meeting_android.activity.AddMeetActivity;
import com.fentavo.mobile.metting.meeting_android.activity.DxzLoginActivity;
import com.fentavo.mobile.metting.meeting_android.activity.LoginActivity;
import com.fentavo.mobile.metting.meeting_android.activity.MainActivity;
import com.fentavo.mobile.metting.meeting_android.activity.PasswordLoginActivity;
import com.fentavo.mobile.metting.meeting_android.activity.RegisterActivity;
import com.fentavo.mobile.metting.meeting_android.activity.SmsLoginActivity;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: logged out the launcher offers the ways in; logged in it goes on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void loggedOutOffersEveryWayIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The two arrays are parallel: the button at each index must start the screen at the same
        // index.
        int[] ids = {R.id.sms_login, R.id.password_login, R.id.login_register, R.id.join_meeting, R.id.partner_login};
        Class<?>[] screens = {SmsLoginActivity.class, PasswordLoginActivity.class, RegisterActivity.class,
                AddMeetActivity.class, DxzLoginActivity.class};
        for (int i = 0; i < ids.length; i++) {
            login.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each pass reads only the one its own
            // click started.
            assertEquals(screens[i].getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loggedInFetchesUserAndOpensMain() throws Exception {
        // TestBackend.register returns a token; storing it before the launcher is built makes the
        // launcher take the logged-in path.
        SharePreferenceUtil.setTokenValue(TestBackend.register("13800000001", "Alice"));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The wait covers the user fetch that comes before the start; the nickname is checked
        // afterwards to show that the reply was stored.
        TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Alice", SharePreferenceUtil.getUserNike());
        // MainActivity is built from the launcher's own intent and shows the stored nickname.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Alice", ((TextView) main.findViewById(R.id.nicknameText)).getText().toString());
    }

    @Test
    public void everyScreenOpens() throws Exception {
        SharePreferenceUtil.setTokenValue(TestBackend.register("13800000002", "Bob"));
        // Which screens are tried comes from the manifest's activity list, read through the
        // package manager, so a newly declared activity is covered with no change here.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // the meeting screens first: the in-meeting lists (chat people, votes) read the room they set up
        java.util.Arrays.sort(activities, java.util.Comparator.comparing(info -> !info.name.contains(".meeting.")));
        StringBuilder failed = new StringBuilder();
        for (ActivityInfo info : activities) {
            try {
                // Every screen gets the same intent carrying all of these extras.
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), info.name)
                        // what the meeting list and history hand their detail screens
                        .putExtra("type_subject", "Weekly").putExtra("type_roomId", "123456789")
                        .putExtra("type_status", "0").putExtra("type_owner", "Bob")
                        .putExtra("type_plan_start_time", "2026-12-17T09:00:00Z").putExtra("type_plan_end_time", "2026-12-17T10:00:00Z")
                        .putExtra("type_real_start_time", "2026-12-15T09:00:00Z").putExtra("type_real_end_time", "2026-12-15T10:00:00Z")
                        // what MeetingActivity.start hands the meeting screens
                        .putExtra("userName", "Bob").putExtra("hashRoomId", "123456789").putExtra("homeRoomId", 1)
                        .putExtra("subRoomId", 1).putExtra("lvb_user_id", 2).putExtra("room_token", "t");
                Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
                // The decor view's content frame shows that the window was set up.
                assertNotNull(info.name, activity.getWindow().getDecorView().findViewById(android.R.id.content));
            } catch (Throwable e) {
                java.io.StringWriter w = new java.io.StringWriter();
                e.printStackTrace(new java.io.PrintWriter(w));
                // Each stack trace is cut to its first 1500 characters to keep the final message
                // short.
                failed.append(info.name).append(": ").append(w.toString(), 0, Math.min(1500, w.toString().length())).append("\n");
            }
        }
        // Comparing the collected failures with an empty string puts all of them into the
        // assertion message.
        assertEquals("", failed.toString());
    }
}
