/*
 * Robolectric tests that drive the meeting screens end to end against a TestBackend started once
 * for the class. Each scenario registers users, schedules a room over REST, enters it through the
 * detail screen, and then checks the views, the state fields RtcEngine.current() exposes, and what
 * the back end's IM server recorded. Other participants are Peer websocket clients that join over
 * REST and send the SDK's protocol frames, recording what is pushed to them. Screens and peers a
 * test opens go into two instance lists, and the @After method tears them all down. The later
 * tests call the IM SDK's sender, parser, router and room listener directly.
 */
package com.fentavo.mobile.metting.meeting_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.meeting.agara.service.manager.AnalyticalManager;
import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.meeting.im.RTMCoreSDK;
import com.fentavo.meeting.im.bean.UserAttr;
import com.fentavo.meeting.im.bean.UserStatus;
import com.fentavo.meeting.im.conf.ConfigEntity;
import com.fentavo.meeting.im.core.LocalDataSender;
import com.fentavo.meeting.im.core.LocalMessageParser;
import com.fentavo.meeting.im.core.LocalSocketProvider;
import com.fentavo.meeting.im.event.MessageEvent;
import com.fentavo.meeting.im.proto.ConnExt;
import com.fentavo.meeting.im.proto.ProtocalFactory;
import com.fentavo.meeting.manager.callback.WebSocketCBManager;
import com.fentavo.meeting.manager.listener.WebSocketListenerImpl;
import com.fentavo.meeting.manager.router.WebsocketRouter;
import com.fentavo.meeting.manager.utils.OrderArrayMap;
import com.fentavo.mobile.metting.meeting_android.activity.MeetDetailActivity;
import com.fentavo.mobile.metting.meeting_android.activity.meeting.AttendeeMeetingActivity;
import com.fentavo.mobile.metting.meeting_android.activity.meeting.HostMeetingActivity;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.dialog.MeetingInfoDialog;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.stub.backend.ImServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.InvalidProtocolBufferException;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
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

import java.net.URI;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** In the meeting: join, own media, active speaker, meeting info, leave, end, link dropped. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    /**
     * Feeds mobile(), so each registered user gets a distinct number; it is static because the
     * back end and its users live for the whole class, not one test.
     */
    private static long nextMobile = 13200000000L;
    /**
     * Every activity controller opened through open(), so controllerOf can find a screen's
     * controller and leaveAll can destroy each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Peer connections the test created, whether through peer() or added by hand, closed after
     * each test.
     */
    private final List<Peer> peers = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test; rooms and users made by earlier tests stay on this back end.
        TestBackend.start();
    }

    @After
    public void leaveAll() {
        // Skips screens a test already destroyed itself, such as the attendee that close() tears
        // down in the leave test.
        for (ActivityController<?> screen : screens)
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        for (Peer peer : peers) peer.close();
        // Lets the main looper run the callbacks that destroying screens and closing sockets
        // posted, before the next test starts.
        idle(Duration.ofSeconds(1));
    }

    @Test
    public void joinShowsTitleTimerOwnTileAndOthersComingAndGoing() throws Exception {
        String token = user("Hana");
        BaseUserActivity host = enter(token, createRoom(token, null));
        // The room's creator enters as host: enter() opens whatever screen class the detail screen
        // starts, and for the creator that is the host screen.
        assertTrue(host instanceof HostMeetingActivity);
        assertEquals("Weekly", text(host, R.id.title_tv));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_meeting_timer).getVisibility());
        assertEquals("Hana", text(host, R.id.tv_main_name));

        // A second participant joining over its own connection should make the host show the child
        // tile with its name.
        Peer peer = peer("Piet", host);
        waitUntil(() -> host.findViewById(R.id.child_fl).getVisibility() == View.VISIBLE);
        assertEquals("Piet", text(host, R.id.tv_child_name));
        // The peer's sync request is answered with a type 3 reply; finding the host's id in it
        // shows the host's attributes reached the peer.
        waitUntil(() -> peer.synced(ownId(host)));

        // Dropping the peer's socket should make the host hide the child tile again.
        peer.close();
        waitUntil(() -> host.findViewById(R.id.child_fl).getVisibility() == View.GONE);
    }

    @Test
    public void ownMediaButtonsChangeEngineAndAttributesOthersSee() throws Exception {
        String token = user("Mia");
        BaseUserActivity host = enter(token, createRoom(token, null));
        Peer peer = peer("Pau", host);
        waitUntil(() -> host.findViewById(R.id.child_fl).getVisibility() == View.VISIBLE);
        // The state before any click is captured so that each toggle can be checked against it.
        RtcEngine engine = RtcEngine.current();
        boolean speaker = engine.speakerphone;
        // The back end's live attribute map for the host, keyed by numeric user id; it is read
        // again later, after the clicks.
        Map<String, String> attrs = TestBackend.backend().im().room(peer.roomId).users.get(Integer.parseInt(ownId(host)));
        String video = attrs.get("video");

        // Each click idles the looper for a second, so the four actions run one after another.
        click(host, R.id.btn_control_voice);
        click(host, R.id.btn_control_video);
        click(host, R.id.img_speaker_status);
        click(host, R.id.img_switch_camera);
        assertTrue(engine.localAudioMuted);
        // The video button inverts the starting state: if video was "1" before, clicking mutes
        // local video.
        assertEquals(video.equals("1"), engine.localVideoMuted);
        assertEquals(!speaker, engine.speakerphone);
        assertFalse(engine.frontCamera);
        // The peer must receive a user_attr push for the host's id that carries a video attribute.
        waitUntil(() -> peer.got("user_attr", m -> m.get("UserId").getAsString().equals(ownId(host))
                && m.getAsJsonObject("Attrs").has("video")) != null);
        // the two buttons' requests may land in either order
        waitUntil(() -> "0".equals(attrs.get("audio")) && !video.equals(attrs.get("video")));

        // The peer turns its own audio off over REST, naming itself as target; the host's child
        // tile should switch to the audio-off icon.
        peer.rest("api/room/set_user_attr/", ",\"target_user_id\":" + peer.userId + ",\"attr\":{\"audio\":\"0\"}");
        waitUntil(() -> image(host, R.id.tv_child_audio) == R.mipmap.ic_audio_off_sl);
    }

    @Test
    public void loudestSpeakerIsFeatured() throws Exception {
        String token = user("Ada");
        BaseUserActivity host = enter(token, createRoom(token, null));
        Peer quiet = peer("Quinn", host);
        Peer loud = peer("Lou", host);
        // Three entries means the host and both peers are in the user map before any volume
        // arrives.
        waitUntil(() -> host.normalRoom.getAllNormalRoomUserMap().size() == 3);

        // With Quinn at 20 and Lou at 180 the louder Lou should be featured; swapping to 150 and
        // 10 should move the tile to Quinn.
        speak(quiet, 20, loud, 180);
        waitUntil(() -> text(host, R.id.tv_child_name).equals("Lou"));
        speak(quiet, 150, loud, 10);
        waitUntil(() -> text(host, R.id.tv_child_name).equals("Quinn"));
    }

    @Test
    public void meetingInfoShowsNameNumberHostPasswordAndCopies() throws Exception {
        String token = user("Ines");
        // create() rather than createRoom(), because the meeting number in the response is needed
        // too.
        JsonObject room = create(token, "4321");
        String roomId = room.get("room_id").getAsString();
        String number = room.get("meeting_id").getAsString();
        BaseUserActivity host = enter(token, roomId);
        click(host, R.id.dxz_meeting_info);
        View info = null;
        // The dialog is found among the host's fragments; if none is showing, info stays null and
        // the next assertion fails.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments())
            if (fragment instanceof MeetingInfoDialog) info = fragment.getView();
        assertEquals("Weekly", text(info, R.id.tv_meeting_name));
        // The number is shown in groups with a trailing space: a nine-digit "123456789" becomes
        // "123 456 789 ".
        assertEquals(number.substring(0, 3) + " " + number.substring(3, 6) + " " + number.substring(6) + " ", text(info, R.id.tv_meeting_no));
        assertEquals("Ines", text(info, R.id.tv_meeting_presenter));
        assertEquals("4321", text(info, R.id.tv_meeting_psd));

        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        info.findViewById(R.id.tv_meeting_no).performClick();
        // Tapping the number copies it without the grouping spaces.
        assertEquals(number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        info.findViewById(R.id.tv_meeting_link).performClick();
        // Tapping the link copies the share link prefix followed by the room id.
        assertEquals(Constants.SHARE_LINK + roomId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void leaveStopsPushLogsOutReleasesEngineAndOthersSeeIt() throws Exception {
        String hostToken = user("Hugo");
        String roomId = createRoom(hostToken, null);
        // The host is a Peer on its own connection, so the screen under test belongs to the
        // attendee.
        Peer host = new Peer(hostToken, "Hugo", roomId);
        peers.add(host);
        BaseUserActivity attendee = enter(user("Alma"), roomId);
        // A user who did not create the room lands on the attendee screen.
        assertTrue(attendee instanceof AttendeeMeetingActivity);
        String id = ownId(attendee);

        // Row 0 of the leave sheet is leave.
        sheet(attendee, 0);
        waitUntil(attendee::isFinishing);
        ImServer.Room room = TestBackend.backend().im().room(host.roomId);
        // After leaving, the back end no longer counts the attendee as pushing, yet still lists it
        // among the room's users.
        assertFalse(room.pushing.contains(Integer.parseInt(id)));
        assertTrue(room.users.containsKey(Integer.parseInt(id)));
        // The SDK and engine release is checked only after the finished screen is destroyed, as
        // the system would do.
        close(attendee);
        assertFalse(RTMCoreSDK.getInstance().isInitialed());
        assertNull(RtcEngine.current());
        // The host peer must see a leave status sent by the attendee's id.
        waitUntil(() -> host.got("user_status", m -> m.get("SenderId").getAsString().equals(id)
                && m.get("Status").getAsString().equals("leave")) != null);
    }

    @Test
    public void hostEndsMeetingAndOthersAreStopped() throws Exception {
        String token = user("Olga");
        String roomId = createRoom(token, null);
        BaseUserActivity host = enter(token, roomId);
        Peer peer = peer("Paz", host);
        // Two entries, host and peer, before the host ends the meeting.
        waitUntil(() -> host.normalRoom.getAllNormalRoomUserMap().size() == 2);

        // Row 1 of the leave sheet ends the meeting for everyone.
        sheet(host, 1);
        waitUntil(host::isFinishing);
        // Even after ending it, the host's joined-rooms list still contains the room.
        assertTrue(TestBackend.post("api/room/list_joined/", "{}", token).toString().contains(roomId));
        // The peer is told the meeting stopped, with its own numeric room id in the message.
        waitUntil(() -> peer.got("room_stop", m -> m.get("RoomId").getAsInt() == peer.roomId) != null);
    }

    @Test
    public void attendeeIsToldTheMeetingEndedAndItsScreenCloses() throws Exception {
        String hostToken = user("Ida");
        String roomId = createRoom(hostToken, null);
        Peer host = new Peer(hostToken, "Ida", roomId);
        peers.add(host);
        BaseUserActivity attendee = enter(user("Otto"), roomId);

        // The host closes the room over REST, so no host screen is involved.
        TestBackend.post("api/room/close/", "{\"room_id\":\"" + roomId + "\"}", hostToken);
        waitUntil(attendee::isFinishing);
        // The attendee's screen finishes and shows the meeting-ended text as its latest toast.
        assertEquals(attendee.getString(R.string.meeting_end), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void droppedLinkIsTakenUpAgainAndTheRoomRejoined() throws Exception {
        String token = user("Rui");
        BaseUserActivity host = enter(token, createRoom(token, null));
        Peer peer = peer("Pia", host);
        String id = ownId(host);
        waitUntil(() -> host.normalRoom.getAllNormalRoomUserMap().size() == 2);

        // The back end closes the host's IM socket; the trailing "&" in the match keeps user 12
        // from also matching user 123.
        for (WebSocket conn : TestBackend.backend().im().getConnections())
            if (conn.getResourceDescriptor().contains("user_id=" + id + "&")) conn.close();
        // Some status message from the host reaching the peer shows the drop was noticed.
        waitUntil(() -> peer.got("user_status", m -> m.get("SenderId").getAsString().equals(id)) != null);
        // An "init" attribute push from the host means it reconnected and announced itself again.
        waitUntil(() -> peer.got("user_attr", m -> m.get("UserId").getAsString().equals(id)
                && m.get("Status").getAsString().equals("init")) != null);
        // After the rejoin the host is still in the back end's room.
        assertTrue(TestBackend.backend().im().room(peer.roomId).users.containsKey(Integer.parseInt(id)));
    }

    @Test
    public void rotationSetsTheEncoderOrientation() throws Exception {
        String token = user("Rosa");
        BaseUserActivity host = enter(token, createRoom(token, null));
        Configuration landscape = new Configuration(host.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Rotating through the controller makes the screen handle the change; the engine's encoder
        // orientation must follow it both ways.
        controllerOf(host).configurationChange(landscape);
        assertEquals(VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE,
                RtcEngine.current().encoderConfiguration.orientationMode);
        landscape.orientation = Configuration.ORIENTATION_PORTRAIT;
        controllerOf(host).configurationChange(landscape);
        assertEquals(VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT,
                RtcEngine.current().encoderConfiguration.orientationMode);
    }

    @Test
    public void monitorTimerSendsEngineStatsToTheServer() throws Exception {
        String token = user("Max");
        BaseUserActivity host = enter(token, createRoom(token, null));
        // Stats are fed straight into the engine's event handler, with a bitrate of 321 that is
        // looked for in the report.
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.users = 2;
        stats.txKBitRate = 321;
        RtcEngine.current().handler.onRtcStats(stats);
        // The timer is cancelled in finally so it does not keep reporting into later tests.
        AnalyticalManager.getInstance().startTimer();
        try {
            waitUntil(() -> TestBackend.backend().im().monitorData.containsKey(Integer.parseInt(ownId(host))));
        } finally {
            AnalyticalManager.cancelTimer();
        }
        // The first report the back end stored for the host is parsed as JSON.
        JsonObject report = JsonParser.parseString(TestBackend.backend().im().monitorData
                .get(Integer.parseInt(ownId(host))).get(0)).getAsJsonObject();
        // The report names the host's numeric room id.
        assertEquals(String.valueOf(host.normalRoom.getLvbRoomId()), report.get("roomId").getAsString());
        assertTrue(report.toString(), report.toString().contains("321"));
    }

    // ---------------------------------------------------------------- the rules the jobs rest on

    @Test
    public void sendersAnswerNotInitialisedSentOrSocketNotOpen() throws Exception {
        // With the SDK released, sending chat answers 203.
        RTMCoreSDK.getInstance().release();
        assertEquals(203, LocalDataSender.getInstance().sendChatMsg("chat", 2, 1, "{}"));

        String token = user("Sam");
        // This test joins over REST only and drives the SDK itself, with no meeting screen.
        JsonObject join = TestBackend.post("api/room/join/", "{\"room_id\":\"" + createRoom(token, null) + "\"}", token)
                .getAsJsonObject("data");
        int id = join.get("user_id").getAsInt();
        // The SDK reads its socket host from ConfigEntity, which is set here to the same address
        // the peers use.
        ConfigEntity.webSocketHost = System.getProperty("meeting.webSocket");
        RTMCoreSDK.getInstance().init(RuntimeEnvironment.getApplication());
        RTMCoreSDK.getInstance().connect(join.get("app_key").getAsString(), String.valueOf(id), join.get("room_token").getAsString());
        try {
            // Sending is attempted only once the SDK reports its socket ready.
            waitUntil(() -> LocalSocketProvider.getInstance().isLocalSocketReady());
            // 0 means the monitor data went out, and the back end must then store it for this
            // user.
            assertEquals(0, LocalDataSender.getInstance().sendMonitorData("{\"cpu\":\"7\"}"));
            waitUntil(() -> TestBackend.backend().im().monitorData.containsKey(id));

            // The server side closes this user's connection.
            for (WebSocket conn : TestBackend.backend().im().getConnections())
                if (conn.getResourceDescriptor().contains("user_id=" + id + "&")) conn.close();
            // Polls for up to five seconds for the SDK to notice the close; no looper idling is
            // needed here.
            long end = System.currentTimeMillis() + 5000;
            while (LocalSocketProvider.getInstance().isLocalSocketReady() && System.currentTimeMillis() < end) Thread.sleep(5);
            // With the socket down, a control message answers 3.
            assertEquals(3, LocalDataSender.getInstance().sendControlMsg("control", 1, id, "{}"));
        } finally {
            // Releasing in finally makes sure the SDK connection does not outlive this test.
            RTMCoreSDK.getInstance().release();
        }
    }

    @Test
    public void parserHandsEachCategoryToItsEvent() {
        List<String> calls = new ArrayList<>();
        // The SDK's current MessageEvent is saved and restored in finally, because RTMCoreSDK is a
        // shared singleton.
        MessageEvent previous = RTMCoreSDK.getInstance().getMessageEvent();
        // A dynamic proxy records the name of each method the parser calls, adding the first
        // argument when it is a String.
        RTMCoreSDK.getInstance().setMessageEvent((MessageEvent) Proxy.newProxyInstance(MessageEvent.class.getClassLoader(),
                new Class<?>[]{MessageEvent.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args[0] instanceof String ? " " + args[0] : ""));
                    return null;
                }));
        try {
            // Ten categories are dispatched but nine calls are expected: "unknown" triggers none,
            // and chat, whiteboard and control all go to onChatAndWbAndLvb with the category
            // string as first argument.
            for (String category : new String[]{"room_start", "room_stop", "user_status", "room_attr", "user_attr",
                    "kickout_of_room", "chat", "whiteboard", "control", "unknown"})
                LocalMessageParser.getInstance().dispatchMessage(category, "{\"Category\":\"" + category + "\"}");
        } finally {
            RTMCoreSDK.getInstance().setMessageEvent(previous);
        }
        assertEquals(Arrays.asList("onRoomStart", "onRoomStop", "onUserStatus", "onRoomAttr", "onUserAttr",
                "onKickOutOfRoom", "onChatAndWbAndLvb chat", "onChatAndWbAndLvb whiteboard", "onChatAndWbAndLvb control"), calls);
    }

    @Test
    public void routerDropsOwnCustomEchoesAndListenersGetOnlyTheirRoom() {
        List<String> got = new ArrayList<>();
        // The listener records each user_attr it receives as type, sender and room.
        WebSocketListenerImpl listener = new WebSocketListenerImpl() {
            @Override
            public void onUserAttr(UserAttr userAttr, String serverJson) {
                got.add(userAttr.MsgType + " " + userAttr.SenderId + " " + userAttr.RoomId);
            }
        };
        // This listener takes only room "5".
        listener.setLvbRoomId("5");
        WebSocketCBManager.getInstance().register(listener);
        try {
            // A router for own user 7.
            WebsocketRouter router = new WebsocketRouter(7);
            // Four cases: a custom echo from user 7 itself is dropped, a system message from user
            // 7 passes, a custom one from user 8 in room 5 passes, and room 6 is not delivered to
            // this listener.
            router.onUserAttr(userAttr("custom", 7, "5"), "");
            router.onUserAttr(userAttr("system", 7, "5"), "");
            router.onUserAttr(userAttr("custom", 8, "5"), "");
            router.onUserAttr(userAttr("custom", 8, "6"), "");
        } finally {
            // Unregistered in finally, since the callback manager is a shared singleton.
            WebSocketCBManager.getInstance().unRegister(listener);
        }
        assertEquals(Arrays.asList("system 7 5", "custom 8 5"), got);
    }

    @Test
    public void userAttributesFillTheUserListByFieldNameAndType() throws Exception {
        String token = user("Vera");
        BaseUserActivity host = enter(token, createRoom(token, null));
        // The host's attributes as the back end holds them, which must be exactly the meeting's
        // defaults plus the room identity keys.
        Map<String, String> own = TestBackend.backend().im().room(host.normalRoom.getLvbRoomId()).users
                .get(Integer.parseInt(ownId(host)));
        // the meeting's defaults and the shadow room's identity, merged
        assertEquals(new HashSet<>(Arrays.asList("video", "audio", "chat", "wb", "platform", "hand", "share", "id", "name",
                "role", "avatar", "breakoutId", "needWait")), own.keySet());

        // The room's own listener is called directly with hand-made pushes.
        WebSocketListenerImpl room = host.normalRoom.subRoomWbListener;
        OrderArrayMap<String, RoomUserInfo> users = host.normalRoom.getAllNormalRoomUserMap();
        // Zed comes with an extra "color" key and a non-numeric hand "x".
        room.onUserAttr(userAttr("init", "77", "id", "77", "name", "Zed", "role", "attendee", "audio", "1", "hand", "x", "color", "red"), "");
        // Users with the "record" role, and users with no role at all, are kept out of the list.
        room.onUserAttr(userAttr("init", "78", "id", "78", "name", "Rec", "role", "record"), "");
        room.onUserAttr(userAttr("init", "79", "id", "79", "name", "NoRole"), "");
        // An update changes audio and share on a user the list already has.
        room.onUserAttr(userAttr("update", "77", "audio", "0", "share", "desktop"), "");
        // An update for user 80, who never sent init, adds nobody.
        room.onUserAttr(userAttr("update", "80", "audio", "0"), "");
        RoomUserInfo zed = users.get("77");
        // Keys keep insertion order: the host first, then 77, and neither 78, 79 nor 80.
        assertEquals(Arrays.asList(ownId(host), "77"), new ArrayList<>(users.keySet()));
        assertEquals("Zed", zed.name);
        assertEquals(0, zed.audio);
        // The non-numeric "x" ends up as 0.
        assertEquals(0, zed.hand);
        assertEquals("desktop", zed.share);

        // A leave status from 77 takes it off the list.
        UserStatus leave = new UserStatus();
        leave.Status = "leave";
        leave.SenderId = 77;
        room.onUserStatus(leave, "");
        assertFalse(users.containsKey("77"));
    }

    // ---------------------------------------------------------------- helpers

    /** Registers a user, signs it in on this device and grants the meeting's permissions; returns its token. */
    /** A new user signed in on this device, with the permissions a meeting asks for. */
    static String user(String name) throws Exception {
        // Each user gets a fresh mobile number; its token and name go into shared preferences, as
        // a sign-in on this device would store them.
        String token = TestBackend.register(mobile(), name);
        SharePreferenceUtil.setTokenValue(token);
        SharePreferenceUtil.setUserNike(name);
        // The storage, audio and camera permissions are granted on the application before any
        // screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA);
        return token;
    }

    /** Schedules a meeting "Weekly" from now for an hour, as the schedule screen does; returns its room id. */
    private static String createRoom(String token, String password) throws Exception {
        // The room id is the string id the REST room calls and the detail screen take.
        return create(token, password).get("room_id").getAsString();
    }

    private static JsonObject create(String token, String password) throws Exception {
        // The plan starts now and ends an hour later, written as ISO-8601 UTC by Instant's
        // toString; a password field is added only when one is given.
        Instant now = Instant.now();
        return TestBackend.post("api/room/create/", "{\"name\":\"Weekly\",\"plan_begin_at\":\"" + now
                + "\",\"plan_end_at\":\"" + now.plusSeconds(3600) + "\"" + (password == null ? "" : ",\"password\":\"" + password + "\"")
                + "}", token).getAsJsonObject("data");
    }

    /** Opens the meeting's detail screen, joins, and waits until the meeting screen runs. */
    private BaseUserActivity enter(String token, String roomId) {
        // The plan times in the extras are fixed strings, not the times the room was created with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetDetailActivity.class)
                .putExtra(MeetDetailActivity.TYPE_SUBJECT, "Weekly").putExtra(MeetDetailActivity.TYPE_ROOMID, roomId)
                .putExtra(MeetDetailActivity.TYPE_STATUS, "1")
                .putExtra(MeetDetailActivity.TYPE_PLAN_START_TIME, "2026-12-17T09:00:00Z")
                .putExtra(MeetDetailActivity.TYPE_PLAN_END_TIME, "2026-12-17T10:00:00Z");
        MeetDetailActivity detail = open(MeetDetailActivity.class, intent);
        // Waits until the latest dialog the detail screen showed has been dismissed before
        // joining.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Calls the detail screen's click callback directly as the join step; the meeting screen
        // it starts is opened below.
        detail.OnClicked(6, null, null);
        // The next activity is started asynchronously, so its intent is awaited before it is
        // taken.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue; the class it names decides
        // host or attendee screen.
        Intent next = shadowOf(detail).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        BaseUserActivity screen = open((Class<BaseUserActivity>) classOf(next), next);
        // The screen counts as entered only once joined() holds.
        waitUntil(() -> joined(screen));
        return screen;
    }

    /** The join has run to its end: room info read, push started, the share user known (chat open). */
    static boolean joined(BaseUserActivity screen) {
        try {
            // Private fields are read through reflection: the meeting name must be set and chat
            // initialised.
            java.lang.reflect.Field name = BaseUserActivity.class.getDeclaredField("meetingNike");
            java.lang.reflect.Field chat = BaseUserActivity.class.getDeclaredField("isChatInit");
            name.setAccessible(true);
            chat.setAccessible(true);
            // The loading view must be gone and the back end must list the user as pushing in its
            // numeric room.
            return screen.findViewById(R.id.join_loading).getVisibility() == View.GONE
                    && name.get(screen) != null && chat.getBoolean(screen)
                    && TestBackend.backend().im().room(screen.normalRoom.getLvbRoomId()).pushing
                    .contains(screen.normalRoom.getUserInfo().getId());
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test instead of being treated as not joined.
            throw new AssertionError(e);
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Loaded by the component's class name, so the started screen can be built by
            // Robolectric.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // it can be destroyed or reconfigured later.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private ActivityController<?> controllerOf(Activity screen) {
        // Compared by identity; a screen not opened through open() fails.
        for (ActivityController<?> controller : screens)
            if (controller.get() == screen) return controller;
        throw new AssertionError("not opened here");
    }

    /** What the system does with a finished screen. */
    private void close(Activity screen) {
        // Pause, stop, then destroy, in lifecycle order.
        controllerOf(screen).pause().stop().destroy();
    }

    /** Opens the leave sheet and picks its row (0 leave, 1 end the meeting). */
    private static void sheet(Activity screen, int row) {
        // The action sheet is taken as the latest dialog, so it must be the last one shown after
        // the close click.
        click(screen, R.id.btn_close);
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items);
        // Row indices follow the sheet's order: 0 leaves and 1 ends the meeting.
        items.getChildAt(row).performClick();
    }

    /** The engine reports both peers' volumes. */
    private static void speak(Peer a, int volumeA, Peer b, int volumeB) {
        // The total volume passed is the sum of the two, e.g. 20 + 180 gives 200; the host's own
        // volume is not included.
        RtcEngine.current().handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{
                volume(a.userId, volumeA), volume(b.userId, volumeB)}, volumeA + volumeB);
    }

    private static IRtcEngineEventHandler.AudioVolumeInfo volume(int uid, int volume) {
        IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
        info.uid = uid;
        info.volume = volume;
        return info;
    }

    static void click(Activity screen, int id) {
        // Idling a second after each click lets posted work and short delays run before the next
        // step.
        screen.findViewById(id).performClick();
        idle(Duration.ofSeconds(1));
    }

    private static UserAttr userAttr(String msgType, int senderId, String roomId) {
        UserAttr attr = new UserAttr();
        attr.MsgType = msgType;
        attr.SenderId = senderId;
        attr.RoomId = roomId;
        return attr;
    }

    /** A user_attr push of the status for the user, with the attributes given as key, value, … */
    private static UserAttr userAttr(String status, String userId, String... attrs) {
        UserAttr attr = new UserAttr();
        attr.Status = status;
        attr.UserId = userId;
        attr.Attrs = new LinkedHashMap<>();
        for (int i = 0; i < attrs.length; i += 2) attr.Attrs.put(attrs[i], attrs[i + 1]);
        return attr;
    }

    private static String ownId(BaseUserActivity screen) {
        // The numeric user id the join gave this screen, as text, matching how user maps and
        // messages key users.
        return String.valueOf(screen.normalRoom.getUserInfo().getId());
    }

    private Peer peer(String name, BaseUserActivity screen) throws Exception {
        // The peer joins the room named by the screen's "hashRoomId" extra, so it lands in the
        // same room as the screen.
        Peer peer = new Peer(TestBackend.register(mobile(), name), name, screen.getIntent().getStringExtra("hashRoomId"));
        peers.add(peer);
        return peer;
    }

    static String mobile() {
        // Post-increment returns the current number, then advances: the first call gives
        // 13200000000, the next 13200000001.
        return String.valueOf(nextMobile++);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int image(Activity screen, int id) {
        // The resource id the image's drawable was created from, to compare against a mipmap id.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper, its clock going on, until the condition holds (replies come on other threads). */
    static void waitUntil(BooleanSupplier condition) {
        // A ten-second wall-clock limit; each round advances the main looper 20 ms and sleeps 5 ms
        // so socket threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle(Duration duration) {
        // Advances the main looper's clock by the duration and runs every task that becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The view's first EditText. */
    static EditText editText(View view) {
        // Depth-first search in child order; null when the tree holds no EditText.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The row of the list whose text view shows the text. */
    static View row(RecyclerView list, int textId, String text) {
        // Every row's text is collected so a miss reports what the list did show.
        String all = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), textId).equals(text)) return row(list, i);
            all += text(row(list, i), textId) + ",";
        }
        throw new AssertionError("no row " + text + " in " + all);
    }

    /** A row of the list, laid out. */
    static View row(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 1080 × 8000 so that view holders are bound;
        // the tall height lets many rows be bound at once.
        idle(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Another participant, on another device: it joins through the back end's REST calls and its
     * own IM connection, speaking the frames the SDK's ProtocalFactory builds.
     */
    static class Peer extends WebSocketClient {
        /**
         * Credentials, ids and state for this peer, all taken from the REST join response.
         */
        final String token;
        /**
         * The string room id the REST room calls take.
         */
        final String hashRoomId;
        final int userId;
        /**
         * The numeric room id, read from the join's "home_id"; frames and pushed messages use it.
         */
        final int roomId;
        /** The pushed messages (type 8), and the other replies as {"type": n, "data": …}. */
        final List<JsonObject> messages = new CopyOnWriteArrayList<>();
        /**
         * Both lists are written on the socket thread and read by the test thread, hence
         * copy-on-write.
         */
        final List<JsonObject> replies = new CopyOnWriteArrayList<>();

        Peer(String token, String name, String hashRoomId) throws Exception {
            // Joins over REST for credentials, connects and waits for the socket, enters the room
            // by frame, joins the meeting over REST, sets default attributes, then asks for a sync
            // whose type 3 reply synced() looks for.
            this(token, hashRoomId, TestBackend.post("api/room/join/", "{\"room_id\":\"" + hashRoomId + "\"}", token)
                    .getAsJsonObject("data"));
            connectBlocking();
            send(ProtocalFactory.createJoinRoomInput(roomId));
            rest("api/room/join_meeting/", "");
            rest("api/room/set_user_default_attr/", ",\"attr\":{\"id\":\"" + userId + "\",\"name\":\"" + name
                    + "\",\"role\":\"attendee\",\"video\":\"1\",\"audio\":\"1\",\"hand\":\"0\",\"share\":\"none\"}");
            send(ProtocalFactory.createSyncUserAttrInput(roomId, new java.util.LinkedHashMap<>()));
        }

        private Peer(String token, String hashRoomId, JsonObject join) {
            // The URI carries app key, user id and room token in the same "user_id=…&" shape the
            // tests search for when dropping links.
            super(URI.create(System.getProperty("meeting.webSocket") + "?app_key=" + join.get("app_key").getAsString()
                    + "&user_id=" + join.get("user_id").getAsInt() + "&token=" + join.get("room_token").getAsString()
                    + "&system=Android"));
            this.token = token;
            this.hashRoomId = hashRoomId;
            this.userId = join.get("user_id").getAsInt();
            this.roomId = join.get("home_id").getAsInt();
        }

        /** Posts to a room endpoint with the room's ids and the given further fields. */
        JsonObject rest(String path, String fields) throws Exception {
            // Fields are appended after the ids, so they must be empty or begin with a comma: ""
            // yields {"room_id":"…","lvb_room_id":5,"lvb_user_id":7}.
            return TestBackend.post(path, "{\"room_id\":\"" + hashRoomId + "\",\"lvb_room_id\":" + roomId
                    + ",\"lvb_user_id\":" + userId + fields + "}", token);
        }

        JsonObject got(String category, java.util.function.Predicate<JsonObject> match) {
            // Returns the first match in arrival order, or null when none has come yet.
            for (JsonObject message : messages)
                if (message.get("Category").getAsString().equals(category) && match.test(message)) return message;
            return null;
        }

        /**
         * Counts every pushed message of the category that matches.
         */
        int count(String category, java.util.function.Predicate<JsonObject> match) {
            int n = 0;
            for (JsonObject message : messages)
                if (message.get("Category").getAsString().equals(category) && match.test(message)) n++;
            return n;
        }

        boolean synced(String userId) {
            for (JsonObject reply : replies)
                if (reply.get("type").getAsInt() == 3 && reply.toString().contains("\"UserId\":" + userId)) return true;
            return false;
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            try {
                // Message frames carry JSON whose "Messages" array holds strings that are
                // themselves JSON; each is parsed and stored. Any other frame type is kept as a
                // reply with its type number and its data when present.
                ConnExt.Output output = ConnExt.Output.parseFrom(bytes);
                if (output.getType() == ConnExt.PackageType.PT_MESSAGE) {
                    JsonParser.parseString(output.getData().toStringUtf8()).getAsJsonObject().getAsJsonArray("Messages")
                            .forEach(m -> messages.add(JsonParser.parseString(m.getAsString()).getAsJsonObject()));
                } else {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("type", output.getType().getNumber());
                    if (!output.getData().isEmpty())
                        reply.add("data", JsonParser.parseString(output.getData().toStringUtf8()));
                    replies.add(reply);
                }
            } catch (InvalidProtocolBufferException e) {
                throw new AssertionError(e);
            }
        }

        /**
         * Text frames and lifecycle events need no handling: everything the tests read arrives as
         * binary frames.
         */
        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
