/*
 * Robolectric tests of the vote screens, run against the stub back end that TestBackend starts
 * once per class. Each test registers users and creates a room over REST, then builds poll state
 * either through the screens or with direct REST calls (`poll`, `steps`, `commit`). It checks the
 * result both on screen and in the server's replies (`get`, `polls`). `open` and `next` record
 * every ActivityController in `screens`, which `shown` searches and `leaveAll` tears down.
 * `MeetingTest.Peer` sockets stand in for other participants, sending and receiving the room's
 * control signals.
 */
package com.fentavo.mobile.metting.meeting_android;

import static com.fentavo.mobile.metting.meeting_android.MeetingTest.click;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.editText;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.row;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.meeting.im.proto.ProtocalFactory;
import com.fentavo.mobile.metting.meeting_android.activity.CreateVoteActivity;
import com.fentavo.mobile.metting.meeting_android.activity.MeetDetailActivity;
import com.fentavo.mobile.metting.meeting_android.activity.VoteDetailActivity;
import com.fentavo.mobile.metting.meeting_android.activity.VoteListActivity;
import com.fentavo.mobile.metting.meeting_android.activity.VoteResultActivity;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity;
import com.fentavo.mobile.metting.meeting_android.dialog.ReactionDialog;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Votes: create, edit/delete, start, answer, results, list. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    /**
     * Static so that it carries across the fresh instance JUnit makes for each test. Every `user`
     * call, and every `peer` call without a token, takes the next value, so each registration gets
     * a mobile number that has not been used before.
     */
    private static long nextMobile = 13500000000L;
    /**
     * Controllers in the order they were opened: `shown` scans it from the end, and `leaveAll`
     * destroys its entries in reverse.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Socket participants made by `peer`; `leaveAll` closes them after each test.
     */
    private final List<MeetingTest.Peer> peers = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        // `TestBackend.start` reuses a back end that is already running, so test classes in one
        // run share the same server and port.
        TestBackend.start();
    }

    @After
    public void leaveAll() {
        // Works newest first, so a screen is taken down before the one that opened it. Screens
        // already destroyed are skipped, so each lifecycle is ended only once.
        for (int i = screens.size() - 1; i >= 0; i--)
            if (!screens.get(i).get().isDestroyed()) screens.get(i).pause().stop().destroy();
        for (MeetingTest.Peer peer : peers) peer.close();
        // Gives pending work from the closed screens and sockets one second through
        // `MeetingTest.idle` before the next test starts.
        MeetingTest.idle(Duration.ofSeconds(1));
    }

    @Test
    public void hostCreatesAVoteInTheMeeting() throws Exception {
        String token = user("Hedy");
        // Joins the meeting as host, then opens the vote list from the meeting's menu.
        Activity list = list(enter(token, createRoom(token)));
        click(list, R.id.add_vote);
        Activity create = next();
        // Three options means `write` clicks "add option" once, beyond the two rows the form
        // starts with.
        write(create, "Lunch", "Where?", "Noodles", "Pizza", "Salad");
        click(create, R.id.switch_anonymousVote);
        click(create, R.id.tv_publish);
        Activity detail = next();
        assertEquals(VoteDetailActivity.class, detail.getClass());
        // Type 1 is the host's detail screen, the one `hostButton` drives.
        assertEquals(1, detail.getIntent().getIntExtra("type", 0));
        MeetingTest.waitUntil(() -> text(detail, R.id.tv_vote_title).equals("Lunch"));

        // Reads the stored poll back over REST, so the checks below cover what was sent, not only
        // what is shown.
        JsonObject poll = get("api/room/poll_detail?id=" + detail.getIntent().getIntExtra("id", 0), token).getAsJsonObject();
        assertEquals(true, poll.get("is_anonymous").getAsBoolean());
        JsonObject question = poll.getAsJsonArray("questions").get(0).getAsJsonObject();
        assertEquals("Where?", question.get("content").getAsString());
        // False because `write` ticks the multiple-choice button.
        assertEquals(false, question.get("is_single").getAsBoolean());
        // Options keep their entry order, so index 2 is the third option written.
        assertEquals("Salad", question.getAsJsonArray("options").get(2).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void hostCreatesAVoteBeforeTheMeeting() throws Exception {
        String token = user("Ida");
        String roomId = createRoom(token);
        Activity meeting = open(meetingDetail(roomId, "0"));
        RecyclerView rows = meeting.findViewById(R.id.recycleView);
        // Row 4 only exists once the adapter holds all 7 rows, so the click waits for that count.
        MeetingTest.waitUntil(() -> rows.getAdapter().getItemCount() == 7);
        row(rows, 4).performClick(); // the owner's "create vote"
        Activity create = next();
        write(create, "Agenda", "First?", "News", "Plans");
        click(create, R.id.tv_publish);
        assertEquals(VoteDetailActivity.class, next().getClass());
        // With a single poll in the room, index 0 is the one just published.
        assertEquals("Agenda", polls(token, roomId).get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void hostEditsThenDeletesAVoteNotStarted() throws Exception {
        String token = user("Jon");
        String roomId = createRoom(token);
        BaseUserActivity host = enter(token, roomId);
        // Made over REST and never started, so the list opens it on the host's type-1 detail
        // screen.
        int id = poll(token, roomId, false);
        Activity detail = fromList(host, 0);
        assertEquals(1, detail.getIntent().getIntExtra("type", 0));
        MeetingTest.waitUntil(() -> text(detail, R.id.tv_vote_title).equals("Trip"));

        hostButton(detail, 1); // edit
        Activity create = next();
        EditText title = create.findViewById(R.id.et_vote_theme);
        // The form fills from the server asynchronously, so the test waits before reading or
        // changing the fields.
        MeetingTest.waitUntil(() -> title.getText().toString().equals("Trip"));
        // Row 0 of the form holds the question and row 1 its first option.
        assertEquals("Where to?", editText(row(create.findViewById(R.id.rv_vote), 0)).getText().toString());
        assertEquals("Sea", editText(row(create.findViewById(R.id.rv_vote), 1)).getText().toString());
        title.setText("Trip 2");
        click(create, R.id.tv_publish);
        Activity edited = next();
        // The same id after publishing shows that the edit updated the poll rather than creating a
        // new one.
        assertEquals(id, edited.getIntent().getIntExtra("id", 0));
        MeetingTest.waitUntil(() -> text(edited, R.id.tv_vote_title).equals("Trip 2"));

        hostButton(edited, 2); // delete
        // The delete finishes the detail screen; the server list must then be empty.
        MeetingTest.waitUntil(edited::isFinishing);
        assertEquals(0, polls(token, roomId).size());
    }

    @Test
    public void anEditTheServerRefusesKeepsTheScreenOpen() throws Exception {
        String token = user("Jan");
        String roomId = createRoom(token);
        BaseUserActivity host = enter(token, roomId);
        int id = poll(token, roomId, false);
        Activity detail = fromList(host, 0);
        MeetingTest.waitUntil(() -> text(detail, R.id.tv_vote_title).equals("Trip"));
        hostButton(detail, 1); // edit
        Activity create = next();
        EditText title = create.findViewById(R.id.et_vote_theme);
        MeetingTest.waitUntil(() -> title.getText().toString().equals("Trip"));
        // Starts the poll over REST after the edit form has loaded, so the publish below reaches a
        // server that refuses edits to a started poll.
        steps(token, id, "poll_start"); // started meanwhile
        click(create, R.id.tv_publish);
        // Only the toast shows the refusal; the form has to stay open so the input is not lost.
        MeetingTest.waitUntil(() -> create.getString(R.string.poll_has_started).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
    }

    @Test
    public void hostReleasesAVoteAndTheRoomIsTold() throws Exception {
        String token = user("Kai");
        String roomId = createRoom(token);
        BaseUserActivity host = enter(token, roomId);
        // A new user on a socket, so the test can see what the room receives.
        MeetingTest.Peer attendee = peer(null, "Lea", roomId);
        int id = poll(token, roomId, false);
        Activity detail = fromList(host, 0);
        MeetingTest.waitUntil(() -> text(detail, R.id.tv_vote_title).equals("Trip"));

        hostButton(detail, 0); // release
        assertEquals(VoteResultActivity.class, next().getClass());
        // Status 1 is the started state, the same value that `steps(..., "poll_start")` leads to
        // in the tests below.
        assertEquals(1, polls(token, roomId).get(0).getAsJsonObject().get("status").getAsInt());
        // The signal carries the poll id as a JSON string, which is why the match quotes it.
        MeetingTest.waitUntil(() -> attendee.got("control", m -> m.get("Message").getAsString()
                .contains("\"subType\":\"poll_start\",\"data\":{\"vote_id\":\"" + id + "\"}")) != null);
        // Besides the control message, releasing also sets a "poll" key in the room's attributes.
        MeetingTest.waitUntil(() -> attendee.got("room_attr", m -> m.getAsJsonObject("Attrs").has("poll")) != null);
    }

    @Test
    public void attendeeAnswersFromTheBanner() throws Exception {
        String hostToken = user("Mo");
        String roomId = createRoom(hostToken);
        // The host joins only as a socket; the device is signed in as Ned, because `user` writes
        // the device's preferences and the later call wins.
        MeetingTest.Peer host = peer(hostToken, "Mo", roomId);
        BaseUserActivity attendee = enter(user("Ned"), roomId);
        int id = poll(hostToken, roomId, false);
        steps(hostToken, id, "poll_start");
        // A REST start alone raises no banner: the app reacts to the room signal, sent here the
        // way the host's screen would send it.
        signal(host, "poll_start", id);

        MeetingTest.waitUntil(() -> attendee.findViewById(R.id.vote_tips_tv).getVisibility() == View.VISIBLE);
        assertEquals(attendee.getString(R.string.initiate_a_vote), text(attendee, R.id.vote_tips_tv));
        click(attendee, R.id.vote_tips_tv);
        Activity answer = next();
        // Type 2 is the screen for answering.
        assertEquals(2, answer.getIntent().getIntExtra("type", 0));
        RecyclerView options = answer.findViewById(R.id.rv);
        MeetingTest.waitUntil(() -> options.getAdapter() != null);
        // Each question's row comes before its options: row 1 Sea, row 2 Hills, row 3 "How?", rows
        // 4 to 6 Bus, Train, Car.
        row(options, 2).performClick(); // single choice: Hills
        row(options, 4).performClick(); // multiple choice: Bus
        row(options, 5).performClick(); // and Train
        ((ViewGroup) answer.findViewById(R.id.submit_host_bottom_ll)).getChildAt(0).performClick();

        // After submitting, the app opens type 3, which shows the user's own answer.
        Activity answered = next();
        assertEquals(3, answered.getIntent().getIntExtra("type", 0));
        RecyclerView shown = answered.findViewById(R.id.rv);
        MeetingTest.waitUntil(() -> shown.getAdapter() != null);
        assertEquals(false, ((RadioButton) row(shown, 1).findViewById(R.id.rb)).isChecked());
        assertEquals(true, ((RadioButton) row(shown, 2).findViewById(R.id.rb)).isChecked());
        assertEquals(true, ((CheckBox) row(shown, 4).findViewById(R.id.cb)).isChecked());
        assertEquals(true, ((CheckBox) row(shown, 5).findViewById(R.id.cb)).isChecked());
        // The answered view is read-only, so its option rows are disabled.
        assertEquals(false, row(shown, 1).isEnabled());
        // Submitting also signals poll_commit to the room, which the host socket receives.
        MeetingTest.waitUntil(() -> host.got("control", m -> m.get("Message").getAsString().contains("\"poll_commit\"")) != null);
        JsonArray counted = get("api/room/poll_result?id=" + id, hostToken).getAsJsonObject().getAsJsonArray("questions");
        // Question 0's option 1 is Hills, the single choice made above.
        assertEquals(1, counted.get(0).getAsJsonObject().getAsJsonArray("options").get(1).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void hostSeesResultsStopsPublishesAndStartsAgain() throws Exception {
        String token = user("Olly");
        String roomId = createRoom(token);
        BaseUserActivity host = enter(token, roomId);
        int id = poll(token, roomId, false);
        // Started before the list opens, so the list routes the host to the result screen instead
        // of the detail screen.
        steps(token, id, "poll_start");
        Activity result = fromList(host, 0);
        assertEquals(VoteResultActivity.class, result.getClass());
        RecyclerView questions = result.findViewById(R.id.recycleView);
        // One entry per question; the "Trip" poll has two.
        MeetingTest.waitUntil(() -> questions.getAdapter().getItemCount() == 2);

        MeetingTest.Peer peer = null;
        // Pam and Quy choose option 0 (Sea) and Ray chooses option 1 (Hills). The poll_commit
        // signal after each answer makes the open result screen refresh.
        for (String name : new String[]{"Pam", "Quy", "Ray"}) {
            peer = peer(null, name, roomId);
            commit(peer.token, id, name.equals("Ray") ? 1 : 0);
            signal(peer, "poll_commit", id);
        }
        // The first option (Sea) of the first question, in that question's nested list.
        View sea = row(row(questions, 0).findViewById(R.id.recycleView), 0);
        MeetingTest.waitUntil(() -> text(sea, R.id.votes_tv).equals("2" + result.getString(R.string.vote_num)));
        // 2 of 3 votes gives 66%, so the shown share is cut off, not rounded up to 67.
        assertEquals("66%", text(sea, R.id.percentage_tv));
        // The poll is not anonymous, so voters are listed, each name following a space.
        assertEquals(" Pam Quy", text(sea, R.id.name_tv));

        // On a running poll, delete_vote stops it; the host's row of actions then appears.
        click(result, R.id.delete_vote); // stop
        MeetingTest.waitUntil(() -> result.findViewById(R.id.host_ll).getVisibility() == View.VISIBLE);
        click(result, R.id.publish_results_tv);
        // Copied into a final local so the lambda below can capture it.
        MeetingTest.Peer last = peer;
        MeetingTest.waitUntil(() -> last.got("control", m -> m.get("Message").getAsString().contains("poll_publishResult")) != null);
        JsonObject listed = polls(token, roomId).get(0).getAsJsonObject();
        // Status 2 is the stopped state, with share set by the publish.
        assertEquals(2, listed.get("status").getAsInt());
        assertEquals(true, listed.get("share").getAsBoolean());
        // Once results are published, the same button offers to stop publishing.
        assertEquals(result.getString(R.string.stop_publish_results), text(result, R.id.publish_results_tv));

        click(result, R.id.again_vote_tv);
        // Starting again clears the counts (Sea back to 0) and returns the poll to status 1.
        MeetingTest.waitUntil(() -> text(row(row(questions, 0).findViewById(R.id.recycleView), 0), R.id.votes_tv)
                .equals("0" + result.getString(R.string.vote_num)));
        assertEquals(1, polls(token, roomId).get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void listShowsEachVoteWithItsStatusAndOpensTheHostsScreens() throws Exception {
        String token = user("Sol");
        String roomId = createRoom(token);
        BaseUserActivity host = enter(token, roomId);
        // Three polls in list order: one not started, one running, and one started, stopped and
        // shared.
        poll(token, roomId, false);
        int running = poll(token, roomId, false);
        steps(token, poll(token, roomId, false), "poll_start", "poll_stop", "poll_share");
        steps(token, running, "poll_start");

        // Row 0 is the untouched poll, which opens the host's type-1 detail screen.
        Activity detail = fromList(host, 0);
        assertEquals(1, detail.getIntent().getIntExtra("type", 0));
        // The list stays open underneath the detail screen, so its rows can still be clicked.
        RecyclerView rows = shown(VoteListActivity.class).findViewById(R.id.recycleView);
        int[] states = {R.string.not_started, R.string.have_in_hand, R.string.vote_over};
        for (int i = 0; i < 3; i++) {
            assertEquals(host.getString(states[i]), text(row(rows, i), R.id.rightText));
            // Only the finished poll shows startText.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row(rows, i).findViewById(R.id.startText).getVisibility());
        }
        row(rows, 1).performClick();
        assertEquals(VoteResultActivity.class, next().getClass());
        row(rows, 2).performClick();
        Activity result = next();
        assertEquals(VoteResultActivity.class, result.getClass());
        // The shared poll opens its results with isShare set.
        assertEquals(true, result.getIntent().getBooleanExtra("isShare", false));
    }

    /** CreateVoteViewModel's checks: a title, at least one question, 2 to 10 options, none empty; a refused publish writes nothing. */
    @Test
    public void createRefusesWithItsMessages() throws Exception {
        String token = user("Tia");
        String roomId = createRoom(token);
        // Id 0 opens an empty form for a new vote.
        Activity create = open(new Intent(RuntimeEnvironment.getApplication(), CreateVoteActivity.class)
                .putExtra("id", 0).putExtra("room_id", roomId));
        RecyclerView rv = create.findViewById(R.id.rv_vote);

        // Empty title: the check on the subject fails first.
        click(create, R.id.tv_publish);
        assertEquals(create.getString(R.string.please_enter_a_subject), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_vote_theme)).setText("Lunch");
        click(create, R.id.tv_publish);
        // With a title but blank options, the next check fails.
        assertEquals(create.getString(R.string.option_no_null), ShadowToast.getTextOfLatestToast());

        // The form starts as row 0 the question, rows 1 and 2 two options, and row 3 the add row,
        // so these removals hit the lower limits.
        row(rv, 0).findViewById(R.id.tv_remove).performClick();
        assertEquals("至少有一个问题", ShadowToast.getTextOfLatestToast());
        row(rv, 1).findViewById(R.id.tv_remove).performClick();
        assertEquals("至少有两个选项", ShadowToast.getTextOfLatestToast());
        // Each click uses the row after the last option, the add row. Options 2 through 9 click
        // rows 3 to 10, leaving 10 options with the add row at 11.
        for (int options = 2; options < 10; options++)
            row(rv, options + 1).findViewById(R.id.tv_add_option).performClick();
        row(rv, 11).findViewById(R.id.tv_add_option).performClick();
        assertEquals("最多10个选项", ShadowToast.getTextOfLatestToast());
        // 12 rows = 1 question + 10 options + 1 add row; the refused add changed nothing.
        assertEquals(12, rv.getAdapter().getItemCount());

        click(create, R.id.btn_add);
        // A new question brings its own 4 rows: question, two options and an add row.
        assertEquals(16, rv.getAdapter().getItemCount());
        // Removing the second question's row drops its whole block of 4.
        row(rv, 12).findViewById(R.id.tv_remove).performClick();
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals(0, polls(token, roomId).size());
    }

    /** VoteListAdapter's routing for an attendee: nothing before the start, answer or own answer while it runs, results once published. */
    @Test
    public void listRoutesTheAttendeeByStatusAndAnswer() throws Exception {
        String hostToken = user("Uma");
        String roomId = createRoom(hostToken);
        // The host is a socket only; `user("Vic")` comes later, so the device is signed in as Vic.
        peer(hostToken, "Uma", roomId);
        String token = user("Vic");
        BaseUserActivity attendee = enter(token, roomId);
        // List order: 0 never started; 1 started and stopped but not shared; 2 anonymous, answered
        // by Vic and shared; 3 running.
        poll(hostToken, roomId, false);
        steps(hostToken, poll(hostToken, roomId, false), "poll_start", "poll_stop");
        int published = poll(hostToken, roomId, true);
        steps(hostToken, published, "poll_start");
        commit(token, published, 0);
        steps(hostToken, published, "poll_stop", "poll_share");
        int running = poll(hostToken, roomId, false);
        steps(hostToken, running, "poll_start");
        // Waits until the app's stored poll state turns true for the running poll; answering it
        // later turns the state false again.
        MeetingTest.waitUntil(SharePreferenceUtil::getPollState);

        // Row 3 is running and not yet answered by Vic, so it opens the answer screen.
        Activity answer = fromList(attendee, 3);
        assertEquals(2, answer.getIntent().getIntExtra("type", 0));
        RecyclerView rows = shown(VoteListActivity.class).findViewById(R.id.recycleView);
        row(rows, 0).performClick();
        MeetingTest.idle(Duration.ofSeconds(1));
        // A poll that never started opens no screen, even after a second of idling.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        row(rows, 1).performClick();
        // For row 1, stopped but never shared, the test expects the type-3 own-answer screen.
        assertEquals(3, next().getIntent().getIntExtra("type", 0));
        row(rows, 2).performClick();
        Activity result = next();
        assertEquals(VoteResultActivity.class, result.getClass());
        View sea = row(row(result.findViewById(R.id.recycleView), 0).findViewById(R.id.recycleView), 0);
        // Vic's answer is the only vote, for Sea.
        MeetingTest.waitUntil(() -> text(sea, R.id.votes_tv).equals("1" + result.getString(R.string.vote_num)));
        // The poll was made anonymous, so no names are shown.
        assertEquals("", text(sea, R.id.name_tv)); // anonymous

        commit(token, running, 0);
        MeetingTest.waitUntil(() -> !SharePreferenceUtil.getPollState());
        // After Vic answers, the running poll opens the own-answer screen instead.
        row(rows, 3).performClick();
        assertEquals(3, next().getIntent().getIntExtra("type", 0));
    }

    // ---------------------------------------------------------------- helpers

    /** Fills the first question: title, the question, multiple choice, and its options (adding rows past two). */
    private static void write(Activity create, String title, String question, String... options) {
        ((EditText) create.findViewById(R.id.et_vote_theme)).setText(title);
        // The layout is the one `createRefusesWithItsMessages` checks: question at row 0, options
        // from row 1, then the add row.
        RecyclerView rv = create.findViewById(R.id.rv_vote);
        editText(row(rv, 0)).setText(question);
        ((RadioButton) row(rv, 0).findViewById(R.id.rb_multiple)).setChecked(true);
        // Adds only beyond the form's two starting options. For three options, i = 2 clicks row 3,
        // the add row.
        for (int i = 2; i < options.length; i++)
            row(rv, i + 1).findViewById(R.id.tv_add_option).performClick();
        for (int i = 0; i < options.length; i++)
            editText(row(rv, i + 1)).setText(options[i]);
    }

    /** Writes a poll "Trip" by the REST call: one single-choice question (Sea, Hills) and one multiple (Bus, Train, Car). */
    private static int poll(String token, String roomId, boolean anonymous) throws Exception {
        // Returns the new poll's id from the reply's data.
        return TestBackend.post("api/room/poll_new/", "{\"room_id\":\"" + roomId + "\",\"title\":\"Trip\",\"is_anonymous\":"
                + anonymous + ",\"questions\":["
                + "{\"content\":\"Where to?\",\"is_single\":true,\"options\":[{\"content\":\"Sea\"},{\"content\":\"Hills\"}]},"
                + "{\"content\":\"How?\",\"is_single\":false,\"options\":[{\"content\":\"Bus\"},{\"content\":\"Train\"},{\"content\":\"Car\"}]}]}",
                token).getAsJsonObject("data").get("id").getAsInt();
    }

    /** The host's REST calls on the poll, in turn (poll_share publishes). */
    private static void steps(String token, int id, String... steps) throws Exception {
        // Every step sends share true; only poll_share makes use of it, as the list test's shared
        // and unshared polls show.
        for (String step : steps)
            TestBackend.post("api/room/" + step + "/", "{\"id\":" + id + ",\"share\":true}", token);
    }

    /** The user answers the first question with the option at the index, the others with their first option. */
    private static void commit(String token, int id, int option) throws Exception {
        JsonArray answers = new JsonArray();
        // Reads the question ids and option objects from the server, so the answer refers to real
        // ids.
        for (JsonElement question : get("api/room/poll_detail?id=" + id, token).getAsJsonObject().getAsJsonArray("questions")) {
            JsonObject answer = new JsonObject();
            answer.add("id", question.getAsJsonObject().get("id"));
            JsonArray options = new JsonArray();
            // An empty answers array means this is the first question, which takes the given
            // index; later questions take option 0.
            options.add(question.getAsJsonObject().getAsJsonArray("options").get(answers.size() == 0 ? option : 0));
            answer.add("options", options);
            answers.add(answer);
        }
        TestBackend.post("api/room/poll_commit/", "{\"poll_id\":" + id + ",\"questions\":" + answers + "}", token);
    }

    /** A vote signal to the room, as the app's screens send it. */
    private static void signal(MeetingTest.Peer peer, String subType, int id) {
        // Sent on the control channel, with the vote id quoted as a string the way the app's
        // screens send it.
        peer.send(ProtocalFactory.createCustomData("control", 2, peer.roomId, "{\"kind\":\"msg_control\",\"type\":\"ctl_custom_signal\","
                + "\"subType\":\"" + subType + "\",\"data\":{\"vote_id\":\"" + id + "\"}}"));
    }

    private static JsonArray polls(String token, String roomId) throws Exception {
        // The room's polls in list order, which the tests index by creation.
        return get("api/room/poll_list?room_id=" + roomId, token).getAsJsonArray();
    }

    /** A GET's reply data. */
    private static JsonElement get(String path, String token) throws Exception {
        // Unlike `TestBackend.post`, this always sends a token, so the caller must pass one.
        Request request = new Request.Builder().url(TestBackend.baseUrl + path).header("Authorization", "token " + token).build();
        // Gives the reply's data element, an object or an array depending on the path.
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject().get("data");
    }

    /** Opens the vote list from the meeting's menu. */
    private Activity list(BaseUserActivity meeting) {
        // The "more" button shows a ReactionDialog fragment, and the vote entry is clicked inside
        // its view.
        click(meeting, R.id.btn_control_more);
        for (Fragment fragment : meeting.getSupportFragmentManager().getFragments())
            if (fragment instanceof ReactionDialog) fragment.getView().findViewById(R.id.vote_ll).performClick();
        // The vote list is the screen that entry starts.
        return next();
    }

    /** Opens the vote list and the screen of the row at the position. */
    private Activity fromList(BaseUserActivity meeting, int position) {
        RecyclerView rows = list(meeting).findViewById(R.id.recycleView);
        // The list loads asynchronously, so the click waits until the row at the position exists.
        MeetingTest.waitUntil(() -> rows.getAdapter().getItemCount() > position);
        row(rows, position).performClick();
        return next();
    }

    /** The open screen of the type (the last opened). */
    private Activity shown(Class<? extends Activity> type) {
        // Newest first, so the latest screen of the type is returned even when an older one is
        // still open.
        for (int i = screens.size() - 1; i >= 0; i--)
            if (type.isInstance(screens.get(i).get())) return screens.get(i).get();
        throw new AssertionError("not open: " + type);
    }

    /** The type-1 detail screen's buttons: 0 release, 1 edit, 2 delete. */
    private static void hostButton(Activity detail, int index) {
        ((ViewGroup) detail.findViewById(R.id.host_bottom_ll)).getChildAt(index).performClick();
        // The button's action goes to the server, so replies get a second to arrive.
        MeetingTest.idle(Duration.ofSeconds(1));
    }

    /** Another participant in the meeting (a new user when the token is null). */
    private MeetingTest.Peer peer(String token, String name, String roomId) throws Exception {
        // A null token registers a new user, who takes the next mobile number.
        MeetingTest.Peer peer = new MeetingTest.Peer(token != null ? token : TestBackend.register(String.valueOf(nextMobile++), name), name, roomId);
        peers.add(peer);
        return peer;
    }


    /** Registers a user, signs it in on this device and grants the meeting's permissions; returns its token. */
    private static String user(String name) throws Exception {
        // A new mobile number each time, so registration never collides with an earlier user.
        String token = TestBackend.register(String.valueOf(nextMobile++), name);
        // Writes the device's sign-in, so the app acts as this user; the last call in a test
        // decides which user that is.
        SharePreferenceUtil.setTokenValue(token);
        SharePreferenceUtil.setUserNike(name);
        // The id comes from the server's user info, not from the token.
        SharePreferenceUtil.setUserId(get("api/user/info/", token).getAsJsonObject().get("id").getAsString());
        // Granted ahead of time, so the meeting screen does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA);
        return token;
    }

    /** A meeting "Weekly" from now for an hour; returns its room id. */
    private static String createRoom(String token) throws Exception {
        // Instant's ISO-8601 text is what both plan fields receive.
        Instant now = Instant.now();
        return TestBackend.post("api/room/create/", "{\"name\":\"Weekly\",\"plan_begin_at\":\"" + now
                + "\",\"plan_end_at\":\"" + now.plusSeconds(3600) + "\"}", token).getAsJsonObject("data").get("room_id").getAsString();
    }

    /**
     * Builds the detail screen's intent; the status string chooses its mode ("1" to join, "0"
     * before the meeting).
     */
    private static Intent meetingDetail(String roomId, String status) {
        return new Intent(RuntimeEnvironment.getApplication(), MeetDetailActivity.class)
                .putExtra(MeetDetailActivity.TYPE_SUBJECT, "Weekly").putExtra(MeetDetailActivity.TYPE_ROOMID, roomId)
                .putExtra(MeetDetailActivity.TYPE_STATUS, status)
                .putExtra(MeetDetailActivity.TYPE_PLAN_START_TIME, "2026-12-17T09:00:00Z")
                .putExtra(MeetDetailActivity.TYPE_PLAN_END_TIME, "2026-12-17T10:00:00Z");
    }

    /** Opens the meeting's detail screen, joins, and waits until the meeting screen runs. */
    private BaseUserActivity enter(String token, String roomId) {
        // Opening the screen shows a dialog that has to close before joining works.
        MeetDetailActivity detail = open(meetingDetail(roomId, "1"));
        MeetingTest.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Joins by calling the screen's OnClicked handler directly rather than through a view.
        detail.OnClicked(6, null, null);
        BaseUserActivity screen = (BaseUserActivity) next();
        // Returns only once MeetingTest reports the meeting screen as joined.
        MeetingTest.waitUntil(() -> MeetingTest.joined(screen));
        return screen;
    }

    /** Opens the screen the app started last. */
    private Activity next() {
        // Peeks first, so the wait does not consume the intent; the get below takes it, so each
        // started screen is opened once.
        MeetingTest.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        try {
            // Takes the class from the intent's component. setup() runs the lifecycle through
            // resume.
            ActivityController<T> controller = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            // Recorded so that `leaveAll` can tear it down and `shown` can find it.
            screens.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

}
