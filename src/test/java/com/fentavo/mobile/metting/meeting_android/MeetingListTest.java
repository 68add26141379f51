/*
 * Drives the app's meeting screens end to end under Robolectric against a test back end that is
 * started once for the whole class. Each test registers a fresh user and seeds rooms through the
 * back end's HTTP API. It then stores the token so LoginActivity forwards to MainActivity, builds
 * every screen that gets started from its recorded intent, and clicks through views. Answers from
 * the back end arrive asynchronously, so tests wait on TestBackend.waitFor conditions and idle the
 * main looper before checking adapters, toasts, dialogs and outgoing intents. State shared across
 * calls: the static user counter, the mainScreen controller used for pause and resume, and the
 * default time zone, which some tests swap and then restore.
 */
package com.fentavo.mobile.metting.meeting_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.activity.CreateVoteActivity;
import com.fentavo.mobile.metting.meeting_android.activity.LoginActivity;
import com.fentavo.mobile.metting.meeting_android.activity.MainActivity;
import com.fentavo.mobile.metting.meeting_android.activity.MeetHistoryDetailActivity;
import com.fentavo.mobile.metting.meeting_android.activity.SmsLoginActivity;
import com.fentavo.mobile.metting.meeting_android.activity.meeting.AttendeeMeetingActivity;
import com.fentavo.mobile.metting.meeting_android.activity.meeting.HostMeetingActivity;
import com.fentavo.mobile.metting.meeting_android.dialog.LoadingDialog;
import com.fentavo.mobile.metting.meeting_android.dialog.PasswordDialog;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.utils.DateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The home screen's meeting list: schedule, join, instant meeting, detail, history. */
@RunWith(RobolectricTestRunner.class)
public class MeetingListTest {

    /**
     * Counter behind mobile(); each call uses the current value and then increments it, so mobile
     * numbers do not repeat within a run against the one back end.
     */
    private static int users;
    /** The last MainActivity main() opened, to pause and resume it. */
    private ActivityController<? extends Activity> mainScreen;

    /**
     * Runs once before every test in the class, so all tests share one back end and users
     * registered earlier stay registered; that is why mobile() must keep producing new numbers.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** The loading dialog is one static: none may outlive the test's windows. */
    @After
    public void closeLoading() {
        // Runs after each test, pass or fail, so a loading dialog left up by a test that ended
        // mid-request cannot leak into the next test.
        LoadingDialog.stop();
    }

    private static String mobile() {
        // Pads the counter to four digits after a seven-digit prefix, giving an eleven-digit
        // number; for example, a counter of 7 gives 13700000007.
        return "1370000" + String.format("%04d", users++);
    }

    /** A new user's token. */
    private static String user(String nickname) throws Exception {
        // Returns the token the back end hands out; the nickname is later what the app shows as
        // the user's name and what it passes to meeting screens as userName.
        return TestBackend.register(mobile(), nickname);
    }

    /** The launcher with a stored token, and the MainActivity it opens. */
    private Activity main(String token) {
        // The token must be stored before LoginActivity is built, because the login screen is what
        // forwards to MainActivity when it finds one.
        SharePreferenceUtil.setTokenValue(token);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forward can happen after an asynchronous step, so this waits until an intent is
        // recorded; peek leaves the intent in place for the next line to take.
        TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // MainActivity is built from the exact intent the login screen started, so it gets the
        // same extras; the controller is kept so tests can pause and resume it to trigger reloads.
        mainScreen = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return mainScreen.get();
    }

    /** Builds the screen the activity started last. */
    private static Activity next(Activity from) {
        // This takes and removes the recorded intent, so it is only for starts that have already
        // happened synchronously; started() waits for delayed ones.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class named in the intent's component is loaded, so one helper can build any
            // screen with the intent's extras; setup() runs it through create, start and resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded fails the test as an assertion instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another screen, letting delayed tasks run. */
    private static Intent started(Activity from) {
        // Each poll moves the main looper's clock forward 100 ms, so navigation posted with a
        // delay still fires while waiting.
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        // Only once the peek has seen an intent is it taken off the queue and returned.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper without moving the clock, so toasts
        // and immediate starts are recorded before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The history tests check the list right after this with no idle, so any filtering happens
     * inside the text watchers that setText fires.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Returns the text of the newest toast, or null if none has shown; callers compare it with
        // an expected string.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A row of a CommonListFragment screen, laid out. */
    private static View row(Activity activity, int position) {
        // Idling first lets adapter updates posted from network callbacks land before the list is
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // A forced measure and layout at 1080 by 4000 pixels gives the list room to bind every row
        // the tests touch; findViewHolderForAdapterPosition finds only laid-out rows and returns
        // null otherwise, which would fail on itemView.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ExpandableListView list(Activity activity) {
        // The main screen and the history screen both hold their grouped list under this id.
        return activity.findViewById(R.id.expandablelist);
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    /** A local time some days from today, as the back end's UTC text. */
    private static String at(int days, int hour, int minute) {
        // The date is moved in the default zone, so the result depends on TimeZone.getDefault();
        // for example, in Shanghai (UTC+8), at(1, 9, 0) is tomorrow at 01:00:00Z.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed so times such as 09:00-10:00 read exactly and begin
        // and end differ by whole minutes.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return Instant.ofEpochMilli(calendar.getTimeInMillis()).toString();
    }

    /** Now plus some minutes, as the back end's UTC text. */
    private static String in(int minutes) {
        // Keeps the current seconds; negative minutes give a past time, which is used to build a
        // room that has already ended.
        return Instant.now().plusSeconds(minutes * 60L).toString();
    }

    /** Creates a room through the back end as the app does; returns its data. */
    private static JsonObject room(String token, String name, String begin, String end, String password) throws Exception {
        // The JSON body is built by plain concatenation with no escaping, so names and passwords
        // passed here must not contain quotes; a null password leaves the key out entirely, and
        // callers read room_id and meeting_id from the returned data object.
        return TestBackend.post("api/room/create/", "{\"name\":\"" + name + "\",\"plan_begin_at\":\"" + begin
                + "\",\"plan_end_at\":\"" + end + "\"" + (password == null ? "" : ",\"password\":\"" + password + "\"")
                + "}", token).getAsJsonObject("data");
    }

    /** Creates, starts and ends a room as its host; the guests join while it runs. */
    private static JsonObject held(String host, String name, int days, String... guests) throws Exception {
        // The room is planned for 09:00-10:00 local time on the given day; the real start and end
        // come from the join and close below.
        JsonObject room = room(host, name, at(days, 9, 0), at(days, 10, 0), null);
        String id = "{\"room_id\":\"" + room.get("room_id").getAsString() + "\"}";
        // The host joins first, so the room is running when the guests join; their joins are what
        // put it into each guest's joined history.
        TestBackend.post("api/room/join/", id, host);
        for (String guest : guests)
            TestBackend.post("api/room/join/", id, guest);
        // Closing the room as its host ends it, so it shows up as a held meeting in everyone's
        // history.
        TestBackend.post("api/room/close/", id, host);
        return room;
    }

    private static JsonArray scheduled(String token) throws Exception {
        // Returns the user's scheduled rooms as the data array; tests that created one room read
        // element 0.
        return TestBackend.post("api/room/list_scheduled/", "{}", token).getAsJsonArray("data");
    }

    @Test
    public void scheduledListGroupsByLocalDay() throws Exception {
        // a zone east of UTC: the two late rooms share a UTC day but not a local one
        TimeZone zone = TimeZone.getDefault();
        // At UTC+8, Late starts at tomorrow 15:30Z and After midnight at tomorrow 16:30Z, the same
        // UTC date but different local dates, so grouping by UTC would merge them.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            scheduledList();
        } finally {
            // Restored in finally, so a failure here cannot leave later tests in the Shanghai
            // zone.
            TimeZone.setDefault(zone);
        }
    }

    private void scheduledList() throws Exception {
        String token = user("Ann");
        // Late ends at 00:15 on the day after, so its time range crosses local midnight.
        room(token, "Late", at(1, 23, 30), at(2, 0, 15), null);
        room(token, "After midnight", at(2, 0, 30), at(2, 1, 0), null);
        // Early is created after Late but must come first in group 0, so the list orders rooms by
        // start time, not by creation.
        JsonObject early = room(token, "Early", at(1, 9, 0), at(1, 10, 0), null);
        // The host's join starts Early, which is why it reads "In progress" while Late reads "Not
        // started".
        TestBackend.post("api/room/join/", "{\"room_id\":\"" + early.get("room_id").getAsString() + "\"}", token);
        // the same day a year later is a day of its own
        int nextYear = 1 + (int) ChronoUnit.DAYS.between(LocalDate.now().plusDays(1), LocalDate.now().plusDays(1).plusYears(1));
        // The day count is the days from tomorrow to the same day next year (365 or 366) plus one,
        // so this room falls on tomorrow's month and day a year later and must still get its own
        // group.
        room(token, "Next year", at(nextYear, 9, 0), at(nextYear, 10, 0), null);

        Activity main = main(token);
        ExpandableListAdapter adapter = list(main).getExpandableListAdapter();
        // Expected groups: tomorrow with Early and Late, the day after with After midnight, and
        // next year's day.
        TestBackend.waitFor(() -> adapter.getGroupCount() == 3);
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        // Passing null for convertView and parent makes the adapter inflate a fresh header for
        // group 0.
        View tomorrow = adapter.getGroupView(0, true, null, null);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("" + day.get(Calendar.DAY_OF_MONTH), text(tomorrow, R.id.day).getText().toString());
        // The month label is the 1-based month number, a slash, two spaces and the relative day
        // name.
        assertEquals((day.get(Calendar.MONTH) + 1) + "/  Tomorrow", text(tomorrow, R.id.month).getText().toString());
        View first = adapter.getChildView(0, 0, false, null, null);
        assertEquals("09:00-10:00", text(first, R.id.timeArea).getText().toString());
        assertEquals("Early", text(first, R.id.meetSubject).getText().toString());
        assertEquals("In progress", text(first, R.id.status).getText().toString());
        String number = early.get("meeting_id").getAsString();
        // The meeting number is shown as groups of three, three and the rest; for example,
        // 123456789 shows as "123 456 789".
        assertEquals(number.substring(0, 3) + " " + number.substring(3, 6) + " " + number.substring(6),
                text(first, R.id.meetNum).getText().toString());
        View late = adapter.getChildView(0, 1, true, null, null);
        assertEquals("23:30-00:15", text(late, R.id.timeArea).getText().toString());
        assertEquals("Not started", text(late, R.id.status).getText().toString());
        assertEquals("After midnight", text(adapter.getChildView(1, 0, true, null, null), R.id.meetSubject).getText().toString());
        assertEquals("Next year", text(adapter.getChildView(2, 0, true, null, null), R.id.meetSubject).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the pinned header follows the list
        // The pinned header's first child is checked to show the same day as the header of group
        // 0.
        View pinned = ((ViewGroup) main.findViewById(R.id.headerView)).getChildAt(0);
        assertEquals("" + day.get(Calendar.DAY_OF_MONTH), text(pinned, R.id.day).getText().toString());
    }

    @Test
    public void deleteScheduledMeeting() throws Exception {
        String token = user("Ben");
        room(token, "Standup", at(1, 9, 0), at(1, 9, 30), null);
        Activity main = main(token);
        ExpandableListAdapter adapter = list(main).getExpandableListAdapter();
        TestBackend.waitFor(() -> adapter.getGroupCount() == 1);
        // The empty-state image is hidden as long as the list has a group.
        assertEquals(View.GONE, main.findViewById(R.id.noDataImg).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        ExpandableListView list = list(main);
        // With one group expanded, child 0 is its header and child 1 is the meeting row.
        View row = list.getChildAt(1);
        // The swipe starts 10 px inside the right edge, at the row's vertical middle.
        int x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2;
        // Down, a 150 px move to the left and up form a leftward swipe; each event is built with
        // zero times and zero meta state.
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 150}, {MotionEvent.ACTION_UP, x - 150}})
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], move[1], y, 0));
        View delete = row.findViewById(R.id.delete);
        // When open, the row has scrolled by exactly the width of its delete button.
        assertEquals(delete.getWidth(), row.getScrollX()); // swiped open
        delete.performClick();
        // The delete goes to the back end first, and the list only empties once the reload
        // arrives.
        TestBackend.waitFor(() -> adapter.getGroupCount() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noDataImg).getVisibility());
        // The back end itself must no longer list the room.
        assertEquals(0, TestBackend.post("api/room/list_scheduled/", "{}", token).getAsJsonArray("data").size());
    }

    @Test
    public void scheduleMeeting() throws Exception {
        String token = user("Cat");
        Activity main = main(token);
        click(main, R.id.appointment);
        // Rows of the appointment form used here: 0 subject, 3 password switch, 4 password, 5 mute
        // switch, 6 submit.
        Activity appointment = next(main);
        ((EditText) row(appointment, 0).findViewById(R.id.editTextView)).setText("Planning");
        row(appointment, 3).findViewById(R.id.toggleBtn).performClick(); // password: its row follows
        ((EditText) row(appointment, 4).findViewById(R.id.editTextView)).setText("2468");
        row(appointment, 5).findViewById(R.id.toggleBtn).performClick(); // mute on entry
        row(appointment, 6).performClick();
        // The form closes only after the back end has accepted the room.
        TestBackend.waitFor(appointment::isFinishing);

        // Pausing and resuming MainActivity makes it fetch the schedule again, which is how the
        // new room reaches the list.
        mainScreen.pause().resume();
        ExpandableListAdapter adapter = list(main).getExpandableListAdapter();
        TestBackend.waitFor(() -> adapter.getGroupCount() == 1);
        assertEquals("Planning", text(adapter.getChildView(0, 0, true, null, null), R.id.meetSubject).getText().toString());
        JsonObject room = scheduled(token).get(0).getAsJsonObject();
        // The mute switch is stored on the room as mute_type "1".
        assertEquals("1", room.get("mute_type").getAsString());
        Instant begin = Instant.parse(room.get("plan_begin_at").getAsString());
        // For example, a begin at 10:30:00Z is 1800 × an exact count of epoch seconds, so the
        // remainder is 0.
        assertEquals(0, begin.getEpochSecond() % 1800); // the next half hour, for an hour
        assertEquals(begin.plusSeconds(3600), Instant.parse(room.get("plan_end_at").getAsString()));
        String join = "{\"room_id\":\"" + room.get("room_id").getAsString() + "\"";
        // A join without the password and one with it get different codes from the back end, which
        // shows the password typed on row 4 was saved with the room.
        assertEquals(21020, TestBackend.post("api/room/join/", join + "}", user("Dan")).get("code").getAsInt());
        assertEquals(21013, TestBackend.post("api/room/join/", join + ",\"password\":\"2468\"}", user("Dee")).get("code").getAsInt());
    }

    @Test
    public void instantMeeting() throws Exception {
        String token = user("Eve");
        Activity main = main(token);
        click(main, R.id.tempMeeting);
        Activity temp = next(main);
        // The stored camera setting is read before row 0's switch flips it, so the meeting must
        // start with the opposite value.
        boolean camera = SharePreferenceUtil.getMeVideo();
        row(temp, 0).findViewById(R.id.toggleBtn).performClick();
        row(temp, 1).performClick();
        // Row 1 opens the duration picker; the choice is confirmed with the dialog's positive
        // button.
        AlertDialog duration = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(duration).clickOnItem(0); // 30 minutes
        duration.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Row 2 creates the room and starts the meeting.
        row(temp, 2).performClick();

        Intent meeting = started(temp);
        JsonObject room = scheduled(token).get(0).getAsJsonObject();
        // The room name is the who_quickly_meeting string filled with the nickname.
        assertEquals(temp.getString(R.string.who_quickly_meeting, "Eve"), room.get("name").getAsString());
        // The three-argument form allows one second of difference between the planned begin and
        // end.
        assertEquals(1800, Duration.between(Instant.parse(room.get("plan_begin_at").getAsString()),
                Instant.parse(room.get("plan_end_at").getAsString())).getSeconds(), 1);
        assertEquals(HostMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals(room.get("room_id").getAsString(), meeting.getStringExtra("hashRoomId"));
        // The room's lvb_room_id travels as the int extra homeRoomId; 0 would mean the extra is
        // missing.
        assertEquals(room.get("lvb_room_id").getAsInt(), meeting.getIntExtra("homeRoomId", 0));
        assertEquals(!camera, meeting.getSerializableExtra("isCameraOpen"));
        assertEquals("Eve", meeting.getStringExtra("userName"));
        assertTrue(meeting.getBooleanExtra("isHost", false));
        assertTrue(meeting.getStringExtra("room_token").length() > 0);
        // The instant-meeting screen finishes itself once the meeting screen starts.
        assertTrue(temp.isFinishing());
    }

    @Test
    public void joinByNumberKeepsTheNumber() throws Exception {
        String host = user("Host");
        // The room is created with mute_type "1" and spans from now to an hour ahead, so it is
        // current when the guest joins.
        JsonObject room = TestBackend.post("api/room/create/", "{\"name\":\"Review\",\"plan_begin_at\":\"" + in(0)
                + "\",\"plan_end_at\":\"" + in(60) + "\",\"mute_type\":\"1\"}", host).getAsJsonObject("data");
        // The host joins so the room is running; the guest then enters as an attendee.
        TestBackend.post("api/room/join/", "{\"room_id\":\"" + room.get("room_id").getAsString() + "\"}", host);
        String number = room.get("meeting_id").getAsString();
        Activity main = main(user("Guest"));
        click(main, R.id.addMeet);
        Activity add = next(main);
        type(add, R.id.et_join_input_num, number);
        type(add, R.id.et_your_name, "Gee");
        // Number and name are both filled, so the join goes through to the back end.
        click(add, R.id.bt_add);

        Intent meeting = started(add);
        assertEquals(AttendeeMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals(room.get("room_id").getAsString(), meeting.getStringExtra("hashRoomId"));
        assertEquals("Gee", meeting.getStringExtra("userName"));
        assertEquals(false, meeting.getSerializableExtra("isAudioOpen")); // the room mutes guests on entry
        // A room without a password passes an empty string, not a missing extra.
        assertEquals("", meeting.getStringExtra("password"));
        assertTrue(add.isFinishing());

        // the number is offered the next time: pick it, then clear the list
        click(main, R.id.addMeet);
        add = next(main);
        // The arrow opens a dropdown of numbers joined before, newest first as tested here with
        // one entry.
        click(add, R.id.iv_show_history);
        View entry = popupRow(0);
        assertEquals(number, text(entry, R.id.tv_history_meeting_num).getText().toString());
        assertEquals("Review", text(entry, R.id.tv_history_meeting_name).getText().toString());
        // Picking an entry copies its number into the input.
        entry.performClick();
        assertEquals(number, ((EditText) add.findViewById(R.id.et_join_input_num)).getText().toString());
        click(add, R.id.iv_show_history);
        // With one entry, row 1 of the dropdown is the footer holding "delete all".
        popupRow(1).findViewById(R.id.tv_history_delete_all).performClick();
        // The arrow hides once nothing is stored.
        assertEquals(View.GONE, add.findViewById(R.id.iv_show_history).getVisibility());
        // Clearing leaves the stored key as an empty string, not absent, so the default null would
        // fail this check.
        assertEquals("", add.getSharedPreferences("MEETINGNUMBER", Context.MODE_PRIVATE).getString("KEY_MEET_NUM_LIST", null));
    }

    /** A row of the history dropdown now showing. */
    private static View popupRow(int position) {
        // The application's shadow records the newest popup window shown, which is the dropdown
        // the arrow just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_history_input_num);
        // Same forced layout as row(), here at 1000 by 1000 pixels, so the first rows have view
        // holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void joinRefusesEmptyFieldsAsksForPasswordAndSaysExpired() throws Exception {
        String host = user("Owner");
        // The locked room has a password, and the host's join below starts it.
        JsonObject locked = room(host, "Locked", in(0), in(60), "1357");
        TestBackend.post("api/room/join/", "{\"room_id\":\"" + locked.get("room_id").getAsString() + "\"}", host);
        // This room was planned from two hours ago to one hour ago, so it has already ended.
        JsonObject over = room(host, "Over", in(-120), in(-60), null);
        Activity main = main(user("Visitor"));
        click(main, R.id.addMeet);
        Activity add = next(main);

        type(add, R.id.et_your_name, "Vi");
        click(add, R.id.bt_add);
        // A missing number is reported even though a name is given; these checks run locally, so
        // the toast is there right after the click.
        assertEquals(add.getString(R.string.please_input_meeting_no), toast());
        type(add, R.id.et_join_input_num, over.get("meeting_id").getAsString());
        type(add, R.id.et_your_name, "");
        click(add, R.id.bt_add);
        // With a number but no name, the name check fires.
        assertEquals(add.getString(R.string.please_input_name), toast());

        type(add, R.id.et_your_name, "Vi");
        click(add, R.id.bt_add);
        // The expiry message comes from the back end's answer, so this waits for it.
        TestBackend.waitFor(() -> add.getString(R.string.the_meeting_has_expired).equals(toast()));
        // An ended meeting must not open any screen.
        assertTrue(shadowOf(add).peekNextStartedActivity() == null);

        type(add, R.id.et_join_input_num, locked.get("meeting_id").getAsString());
        click(add, R.id.bt_add);
        // A wrong password must bring up a fresh password dialog, which the second call waits for.
        Dialog wrong = password(null, "0000");
        password(wrong, "1357");
        Intent meeting = started(add);
        assertEquals(locked.get("room_id").getAsString(), meeting.getStringExtra("hashRoomId"));
        assertEquals("1357", meeting.getStringExtra("password"));
    }

    /** Waits for a password dialog other than the last one and answers it. */
    private static Dialog password(Dialog last, String password) {
        // The newest dialog must be a PasswordDialog and not the one already answered, so a retry
        // is told apart from the first dialog.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog && ShadowDialog.getLatestDialog() != last);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_input)).setText(password);
        dialog.findViewById(R.id.password_sure).performClick();
        // The answered dialog is returned so the next call can skip it.
        return dialog;
    }

    @Test
    public void meetingDetail() throws Exception {
        String token = user("Fay");
        // The room runs 15:00-16:30 tomorrow with a password, giving a 90-minute length.
        JsonObject room = room(token, "Retro", at(1, 15, 0), at(1, 16, 30), "8642");
        String number = room.get("meeting_id").getAsString();
        Activity main = main(token);
        ExpandableListView list = list(main);
        TestBackend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        // Position 1 of the flat list is the first child under the expanded group's header; the
        // view passed is a fresh child view.
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, 0, true, null, null), 1, 0);

        Activity detail = next(main);
        // The detail screen's action rows come in from the back end; seven are expected for the
        // room's owner.
        TestBackend.waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recycleView)).getAdapter().getItemCount() == 7);
        assertEquals("Retro", ((TextView) detail.findViewById(R.id.meetSubject)).getText().toString());
        assertEquals("15:00", ((TextView) detail.findViewById(R.id.startTime)).getText().toString());
        assertEquals("16:30", ((TextView) detail.findViewById(R.id.endTime)).getText().toString());
        // 90 minutes reads as "1h30min".
        assertEquals("1h30min", ((TextView) detail.findViewById(R.id.remainTime)).getText().toString());
        assertEquals(detail.getString(R.string.to_start), ((TextView) detail.findViewById(R.id.status)).getText().toString());
        assertEquals(number.substring(0, 3) + " " + number.substring(3, 6) + " " + number.substring(6),
                text(row(detail, 0), R.id.rightText).getText().toString());
        // Row 0 shows the grouped meeting number and row 1 the room's password.
        assertEquals("8642", text(row(detail, 1), R.id.rightText).getText().toString());

        row(detail, 4).performClick(); // the owner's "create vote"
        // Opening the vote screen happens right away, so the intent can be taken without waiting.
        Intent vote = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateVoteActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals(room.get("room_id").getAsString(), vote.getStringExtra("room_id"));
        row(detail, 5).performClick(); // copy the invitation
        String invitation = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // The failure message is the invitation text itself, so a mismatch shows what was copied.
        assertTrue(invitation, invitation.contains("Retro") && invitation.contains(number) && invitation.contains("8642")
                && invitation.contains(room.get("room_id").getAsString()));
        row(detail, 6).performClick(); // join
        Intent meeting = started(detail);
        // The owner joins as host, and the room's password travels with the intent.
        assertEquals(HostMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals(room.get("room_id").getAsString(), meeting.getStringExtra("hashRoomId"));
        assertEquals("8642", meeting.getStringExtra("password"));
    }

    @Test
    public void joiningBeforeTheStartAddsItToTheSchedule() throws Exception {
        // Another user owns the room, planned three days ahead, so it has not started when the
        // visitor asks to join.
        JsonObject room = room(user("Gus"), "Kickoff", at(3, 10, 0), at(3, 11, 0), null);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The join button on the login screen is used while signed out.
        click(login, R.id.join_meeting);
        Activity add = next(login);
        type(add, R.id.et_join_input_num, room.get("meeting_id").getAsString());
        type(add, R.id.et_your_name, "Hal");
        click(add, R.id.bt_add);
        Activity sms = next(add); // signed out: sign in first, then the join goes on
        assertEquals(SmsLoginActivity.class, sms.getClass());
        type(sms, R.id.et_input_mobile_num, mobile());
        click(sms, R.id.getcode);
        // Sign-in waits until the code field has been filled after asking for a code.
        TestBackend.waitFor(() -> ((EditText) sms.findViewById(R.id.etSmsCode)).length() > 0);
        click(sms, R.id.bt_login);
        // After sign-in, the intent that starts MainActivity carries the pending join, so
        // MainActivity is built from it.
        Intent joining = started(sms);
        mainScreen = Robolectric.buildActivity(MainActivity.class, joining).setup();
        Activity main = mainScreen.get();

        // For a room that has not begun, MainActivity offers an insert into the device calendar.
        Intent calendar = started(main);
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        assertEquals("Kickoff", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // Event begin and end are the room's planned UTC times in epoch milliseconds.
        assertEquals(Instant.parse(room.get("plan_begin_at").getAsString()).toEpochMilli(),
                calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(Instant.parse(room.get("plan_end_at").getAsString()).toEpochMilli(),
                calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        ExpandableListAdapter adapter = list(main).getExpandableListAdapter();
        // The joined room also shows up in the signed-in user's schedule.
        TestBackend.waitFor(() -> adapter.getGroupCount() == 1);
        assertEquals("Kickoff", text(adapter.getChildView(0, 0, true, null, null), R.id.meetSubject).getText().toString());
    }

    @Test
    public void history() throws Exception {
        String token = user("Ivy");
        String other = user("Jon");
        // Alpha and Beta are planned for day 1 and Gamma for day 2; Gamma is hosted by the other
        // user with this user as a guest.
        JsonObject alpha = held(token, "Alpha", 1);
        JsonObject beta = held(token, "Beta", 1);
        held(other, "Gamma", 2, token);
        Activity main = main(token);
        click(main, R.id.history);
        Activity history = next(main);
        ExpandableListAdapter adapter = list(history).getExpandableListAdapter();
        TestBackend.waitFor(() -> adapter.getGroupCount() == 2);
        // Only the total of three rooms is checked, not which group each falls in.
        assertEquals(3, adapter.getChildrenCount(0) + adapter.getChildrenCount(1));

        // Searching by the host's nickname leaves only the other user's room.
        type(history, R.id.ll_search, "Jon"); // by host
        assertEquals(1, adapter.getGroupCount());
        assertEquals("Gamma", text(adapter.getChildView(0, 0, true, null, null), R.id.meetSubject).getText().toString());
        // Searching by meeting number narrows the list to Beta.
        type(history, R.id.ll_search, beta.get("meeting_id").getAsString()); // by number
        assertEquals("Beta", text(adapter.getChildView(0, 0, true, null, null), R.id.meetSubject).getText().toString());
        // Searching with a prefix of the name narrows the list to Alpha.
        type(history, R.id.ll_search, "Alp"); // by name
        View row = adapter.getChildView(0, 0, true, null, null);
        assertEquals("Alpha", text(row, R.id.meetSubject).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        row.performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(MeetHistoryDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MeetHistoryDetailActivity.class, open).setup().get();
        // History detail rows: 0 name, 1 and 2 the real start and end, 3 duration, 4 number, 5
        // host nickname.
        assertEquals("Alpha", text(row(detail, 0), R.id.leftText).getText().toString());
        for (int i = 1; i <= 2; i++) // the real start and end
            assertTrue(text(row(detail, i), R.id.rightText).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Zero minutes: the room was opened and closed at once in held().
        assertEquals("0分钟", text(row(detail, 3), R.id.rightText).getText().toString());
        // Unlike the schedule list, the number here is shown without grouping.
        assertEquals(alpha.get("meeting_id").getAsString(), text(row(detail, 4), R.id.rightText).getText().toString());
        assertEquals("Ivy", text(row(detail, 5), R.id.rightText).getText().toString());
        type(history, R.id.ll_search, "");
        // An empty search brings both groups back.
        assertEquals(2, adapter.getGroupCount());

        // In manage mode, a row click selects the row instead of opening it.
        click(history, R.id.control); // manage: select one, delete it
        row = adapter.getChildView(0, 0, true, null, null);
        String deleted = text(row, R.id.meetSubject).getText().toString();
        row.performClick();
        // The delete button counts the selected rows in parentheses.
        assertEquals(history.getString(R.string.delete) + "(1)", ((TextView) history.findViewById(R.id.deleteSelect)).getText().toString());
        click(history, R.id.deleteSelect);
        // The delete goes through only after the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Group 1 may disappear once emptied, so its children are counted only while it exists.
        TestBackend.waitFor(() -> adapter.getChildrenCount(0) + (adapter.getGroupCount() > 1 ? adapter.getChildrenCount(1) : 0) == 2);
        JsonArray left = TestBackend.post("api/room/list_joined/", "{}", token).getAsJsonArray("data");
        assertEquals(2, left.size());
        // The deleted room's name must be absent from the back end's joined list.
        assertTrue(!left.toString().contains(deleted));

        click(history, R.id.control); // manage: delete all
        click(history, R.id.deleteAll);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Delete all, once confirmed, empties every group and shows the empty-state image.
        TestBackend.waitFor(() -> adapter.getGroupCount() == 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.noDataImg).getVisibility());
        assertEquals(0, TestBackend.post("api/room/list_joined/", "{}", token).getAsJsonArray("data").size());
    }

    @Test
    public void mainReloadsNameAndAvatarOnReturn() throws Exception {
        String token = user("Kim");
        Activity main = main(token);
        ImageView avatar = main.findViewById(R.id.img_avatar);
        SharePreferenceUtil.setUserNike("Kimberly"); // as the profile screens store them
        // The preference gets the URL of an image that really exists in the object store.
        SharePreferenceUtil.setAvatar(upload(token));
        // Resuming makes MainActivity read the nickname and avatar again from preferences.
        mainScreen.pause().resume();
        assertEquals("Kimberly", ((TextView) main.findViewById(R.id.nicknameText)).getText().toString());
        // The load is asynchronous, so this waits for a bitmap that is not the placeholder.
        TestBackend.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && !isDefault(avatar));
        // No object is stored at this URL, so the load fails and the view falls back to the
        // placeholder.
        SharePreferenceUtil.setAvatar(TestBackend.baseUrl + "cos/avatar/missing.png");
        mainScreen.pause().resume();
        TestBackend.waitFor(() -> isDefault(avatar));
    }

    private static boolean isDefault(ImageView image) {
        // True only for a drawable that the shadow records as created from the default picture
        // resource; a null drawable counts as not default.
        return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.mipmap.pic_default;
    }

    /** Puts an image in the object store as the profile screen's upload does; returns its URL. */
    private static String upload(String token) throws Exception {
        OkHttpClient http = new OkHttpClient();
        // Temporary credentials are fetched with an "Authorization: token <token>" header, and
        // only data.credentials.sessionToken is kept.
        String session = JsonParser.parseString(http.newCall(new Request.Builder().url(TestBackend.baseUrl + "api/user/get_tmp_secret")
                .header("Authorization", "token " + token).build()).execute().body().string()).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("credentials").get("sessionToken").getAsString();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 × 7 black RGB image is encoded as PNG in memory.
        ImageIO.write(new BufferedImage(7, 7, BufferedImage.TYPE_INT_RGB), "png", png);
        // The key includes the user's token, so each user's avatar has its own path.
        String url = TestBackend.baseUrl + "cos/avatar/" + token + ".png";
        // The PUT carries the session token header; the response is closed to free the connection.
        http.newCall(new Request.Builder().url(url).header("x-cos-security-token", session)
                .put(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build()).execute().close();
        return url;
    }

    @Test
    public void calendarButtonAsksPermissionThenWritesAnEventWithReminder() throws Exception {
        Activity main = main(user("Lou"));
        // Without calendar permissions, the first click only asks for them, with request code 200.
        click(main, R.id.calendar);
        assertEquals(200, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR);
        click(main, R.id.calendar);
        assertEquals("failed", toast()); // Robolectric serves no calendar provider: no calendar to write to

        // The test provider is registered under the calendar authority, so the app's query and
        // inserts reach it.
        Calendars calendars = Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        click(main, R.id.calendar);
        assertEquals("success", toast());
        ContentValues event = calendars.events.get(0);
        // Calendar id 1 is the single row the provider's query returns.
        assertEquals(1L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        // The written event lasts three minutes.
        assertEquals(3 * 60 * 1000L, event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART));
        ContentValues reminder = calendars.reminders.get(0);
        // The reminder points at event id 1, the id the provider returned for the first event
        // insert.
        assertEquals(1L, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, (int) reminder.getAsInteger(CalendarContract.Reminders.METHOD));
    }

    /** A calendar provider with one calendar, keeping the rows inserted (Robolectric has none of its own). */
    public static class Calendars extends ContentProvider {
        /**
         * Rows are kept in insertion order; the test reads the first event and the first reminder.
         */
        final List<ContentValues> events = new ArrayList<>();
        final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, projection or selection, returns one row with _ID 1,
            // so the app always finds exactly one calendar.
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            cursor.addRow(new Object[]{1L});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts whose URI path contains "reminders" go to the reminder list; all others are
            // taken as events.
            List<ContentValues> rows = uri.getPath().contains("reminders") ? reminders : events;
            rows.add(values);
            // The returned id is the 1-based count within that list, so the first event and the
            // first reminder each get id 1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given for any URI.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is deleted; zero rows are reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing is updated; zero rows are reported.
            return 0;
        }
    }

    @Test
    public void datesGoBetweenUtcAndTheLocalZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            String utc = "2026-03-07T16:05:00Z"; // Sunday 8 March, 00:05 in Shanghai
            Date date = new Date(Instant.parse(utc).toEpochMilli());
            // Formatting goes back to UTC with milliseconds and a Z suffix.
            assertEquals("2026-03-07T16:05:00.000Z", DateUtils.getAppointmentFormatTime(date));
            // Parsing the ISO text gives back the same instant.
            assertEquals(date, DateUtils.getAppointmentFormatDate(utc));
            // At UTC+8, 16:05Z falls at 00:05 the next local day, so the day of month is one more
            // than the UTC date.
            assertEquals(8, DateUtils.getCalendar(utc).get(Calendar.DAY_OF_MONTH));
            // Both ends are shown in local time: 17:35Z becomes 01:35.
            assertEquals("00:05-01:35", DateUtils.getStartTimeAndEndTime(utc, "2026-03-07T17:35:00Z"));
            // The remaining time is the minute count as text: 17:35 minus 16:05 is 90.
            assertEquals("90", DateUtils.getRemainTime(utc, "2026-03-07T17:35:00Z"));
            // The date shown is the local date.
            assertEquals("2026-03-08", DateUtils.getYearMonthDay(utc));
            Context app = RuntimeEnvironment.getApplication();
            // Year, month and day markers come from resources, followed by the English weekday and
            // the local time.
            assertEquals("2026" + app.getString(R.string.year) + "03" + app.getString(R.string.month) + "08"
                    + app.getString(R.string.day) + "Sunday 00:05", DateUtils.getAppointmentMeetingTime(date));
            // With a start that is not in ISO form, the start part is empty and only "-" and the
            // end time remain.
            assertEquals("-01:35", DateUtils.getStartTimeAndEndTime("2026-03-07 16:05", "2026-03-07T17:35:00Z"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dayLabelsNameNearDaysThenTheWeekday() {
        // Today, tomorrow and yesterday get relative names.
        assertEquals("Today", week(0));
        assertEquals("Tomorrow", week(1));
        assertEquals("Yesterday", week(-1));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 3);
        // Three days ahead gives the full English weekday name.
        assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(later.getTime()), week(3));
    }

    private static String week(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar months are 0-based, so one is added before passing the month.
        return DateUtils.getWeek(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH),
                RuntimeEnvironment.getApplication());
    }
}
