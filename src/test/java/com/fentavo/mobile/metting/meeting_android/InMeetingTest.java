/*
 * Drives a meeting app end to end on Robolectric against a local test back end, one host or
 * attendee screen on this device plus remote peers that talk to the same back end and IM server.
 * Each test builds its screens through the helpers at the bottom: host or attendee creates the
 * room and signs a user in, enter joins it through the detail screen, and peer adds remote users.
 * Every activity opened goes into screens and every peer into peers, so leaveAll can tear both
 * down after each test. Waiting is done with waitUntil and idle, which let main-looper tasks and
 * timers run until a condition holds. The later tests call parsers, callback managers and timer
 * beans directly, without the user interface.
 */
package com.fentavo.mobile.metting.meeting_android;

import static com.fentavo.mobile.metting.meeting_android.MeetingTest.click;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.editText;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.idle;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.mobile;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.row;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.text;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.user;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.meeting.agara.bean.ChatBean;
import com.fentavo.meeting.agara.bean.CommonBean;
import com.fentavo.meeting.agara.listener.RtmChatListener;
import com.fentavo.meeting.agara.listener.RtmControlListener;
import com.fentavo.meeting.agara.service.callback.ChatCallbackManager;
import com.fentavo.meeting.agara.service.manager.ControlCallBackManager;
import com.fentavo.meeting.agara.service.manager.MessageManager;
import com.fentavo.meeting.im.proto.ProtocalFactory;
import com.fentavo.meeting.manager.callback.RoomGroupCBManager;
import com.fentavo.meeting.manager.listener.RoomGroupListener;
import com.fentavo.meeting.manager.MeetingRoomManger;
import com.fentavo.mobile.metting.meeting_android.MeetingTest.Peer;
import com.fentavo.mobile.metting.meeting_android.activity.MeetDetailActivity;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.bean.BusinessRoomUserInfo;
import com.fentavo.mobile.metting.meeting_android.bean.VideoUser;
import com.fentavo.mobile.metting.meeting_android.dialog.ChatFragmentDialog;
import com.fentavo.mobile.metting.meeting_android.dialog.PersonManageDialog;
import com.fentavo.mobile.metting.meeting_android.dialog.ReactionDialog;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.view.meeting.MeetingView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.ss.ScreenSharingClient;
import io.agora.rtc.ss.impl.FloatShareButtonWindow;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** In the meeting: chat, hands, reactions, members, host controls, recording, screen share, control signals. */
@RunWith(RobolectricTestRunner.class)
public class InMeetingTest {

    /**
     * Controllers in the order their activities were opened; leaveAll walks it backwards.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Remote users created by peer or attendee, closed after each test.
     */
    private final List<Peer> peers = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the class, so every test shares one back end and tells its rooms apart
        // by the ids it creates.
        TestBackend.start();
    }

    @After
    public void leaveAll() {
        // Reverse order destroys the meeting screen before the detail screen that launched it, and
        // a screen a test already destroyed is skipped rather than destroyed twice.
        for (int i = screens.size() - 1; i >= 0; i--)
            if (!screens.get(i).get().isDestroyed()) screens.get(i).pause().stop().destroy();
        for (Peer peer : peers) peer.close();
        // Lets pending posts and timers of the closed screens run out before the next test starts.
        idle(Duration.ofSeconds(1));
    }

    @Test
    public void roomChatReachesEveryoneAndRaisesTheUnreadCount() throws Exception {
        BaseUserActivity host = host("Hana");
        Peer peer = peer("Piet", host);
        View chat = openChat(host);
        send(chat, "Hello all");
        // RecvType 2 marks a message sent to the whole room, against 1 for a private one in the
        // next test.
        waitUntil(() -> peer.got("chat", m -> m.get("RecvType").getAsInt() == 2
                && m.get("Message").getAsString().contains("Hello all")) != null);

        // The body is passed to rest as a fragment starting with a comma; chat quotes the message,
        // so it sits in "msg" as a JSON string.
        peer.rest("api/room/send_room_msg/", ",\"category\":\"chat\",\"msg\":" + chat(peer, "Piet", "Hi"));
        // The badge counts only the peer's message, because the own message sent earlier does not
        // raise it.
        waitUntil(() -> text(host, R.id.tv_un_read_num).equals("1"));
        // Two rows: the host's own message and the peer's reply.
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void privateChatReachesOnlyTheChosenUserMarkedPrivate() throws Exception {
        BaseUserActivity host = host("Hugo");
        Peer tess = peer("Tess", host);
        Peer olaf = peer("Olaf", host);
        // Three users in the map: the host and both peers, so the recipient list has someone to
        // pick.
        waitUntil(() -> host.normalRoom.getAllNormalRoomUserMap().size() == 3);
        View chat = openChat(host);
        chat.findViewById(R.id.choice_ll2).performClick();
        // Tapping the recipient box starts the people screen for a result; Robolectric only
        // records that request, so the test opens the screen itself.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        Activity people = open(request.intent);
        RecyclerView list = people.findViewById(R.id.recycleView);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++)
            if (text(row(list, i), R.id.leftText).equals("Tess")) row(list, i).findViewById(R.id.all_ll).performClick();
        // Robolectric does not return the result on its own; handing it to the host runs the chat
        // dialog's result handling, which sets the recipient label.
        shadowOf(host).receiveResult(request.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertEquals("Tess", text(chat, R.id.to_send2));

        send(chat, "Psst");
        waitUntil(() -> tess.got("chat", m -> m.get("RecvType").getAsInt() == 1
                && m.get("Message").getAsString().contains("Psst")) != null);
        // Checked only after Tess has the message, so Olaf had time to receive anything sent to
        // him as well.
        assertNull(olaf.got("chat", m -> true));

        // Olaf writes straight to the host through the back end with his own token, so the host
        // receives a private message.
        TestBackend.post("api/room/send_user_msg/", "{\"target_user_id\":\"" + host.normalRoom.getUserInfo().getId() + "\",\"category\":\"chat\",\"msg\":"
                + chat(olaf, "Olaf", "Secret") + "}", olaf.token);
        RecyclerView messages = chat.findViewById(R.id.rv);
        waitUntil(() -> messages.getAdapter().getItemCount() == 2);
        // Row 1 is Olaf's message; its visible direct message marker shows that it was received
        // privately.
        assertEquals(View.VISIBLE, row(messages, 1).findViewById(R.id.direct_message_tv).getVisibility());

        // back to everyone, then the chat again: the own message still names its recipient
        chat.findViewById(R.id.choice_ll2).performClick();
        // A fresh request must be taken, because each started activity is consumed once.
        request = shadowOf(host).getNextStartedActivityForResult();
        people = open(request.intent);
        // Row 0 of the people list sets the recipient back to everyone.
        row(people.findViewById(R.id.recycleView), 0).findViewById(R.id.all_ll).performClick();
        shadowOf(host).receiveResult(request.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        // Dismissing and reopening rebuilds the chat dialog from its stored messages rather than
        // from the old views.
        dialog(host, ChatFragmentDialog.class).dismiss();
        RecyclerView reopened = openChat(host).findViewById(R.id.rv);
        assertEquals("Tess", text(row(reopened, 0), R.id.tv_nike));
    }

    @Test
    public void handGoesUpAndDownAndOthersHandsShowOnTopIconRowAndTile() throws Exception {
        // A one-element array acts as an out-parameter, because attendee returns the screen and
        // must also hand back the remote host.
        Peer[] host = new Peer[1];
        BaseUserActivity me = attendee("Arne", host);
        String id = String.valueOf(me.normalRoom.getUserInfo().getId());
        click(me, R.id.btn_control_more);
        dialog(me, ReactionDialog.class).getView().findViewById(R.id.hand_rl).performClick();
        // The raised hand reaches the IM server as user attribute hand set to "1", which the host
        // peer is pushed.
        waitUntil(() -> changed(host[0], id, "hand", "1"));
        // the host lets the attendee speak: its hand goes down and its microphone on
        host[0].send(ProtocalFactory.createCustomData("control", 2, host[0].roomId,
                "{\"kind\":\"msg_control\",\"type\":\"ctl_hand\",\"handType\":\"hand_ack\",\"userId\":" + id + "}"));
        // Both changes must arrive: hand back to "0" and the audio attribute turned on by the same
        // acknowledgement.
        waitUntil(() -> changed(host[0], id, "hand", "0")
                && "1".equals(attrs(host[0], id).get("audio")));

        Peer other = peer("Ola", me);
        // Three users: the attendee, its host and the new peer.
        waitUntil(() -> me.normalRoom.getAllNormalRoomUserMap().size() == 3);
        // The grid must be shown before tile can find a tile, since tile reads the grid's cached
        // page.
        grid(me);
        other.rest("api/room/set_user_attr/", ",\"target_user_id\":" + other.userId + ",\"attr\":{\"hand\":\"1\"}");
        // The bottom row's hand icon shows for another user's raised hand.
        waitUntil(() -> me.findViewById(R.id.bottom_control_ll).findViewById(R.id.jushou_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tile(me, "Ola").findViewById(R.id.jushou_iv).getVisibility());
        click(me, R.id.btn_control_person);
        RecyclerView members = dialog(me, PersonManageDialog.class).getView().findViewById(R.id.rv);
        assertEquals(View.VISIBLE, row(members, R.id.tv_nike, "Ola").findViewById(R.id.btn_handup).getVisibility());
        // The attendee's own hand was lowered by the acknowledgement above, so its row shows no
        // hand button.
        assertEquals(View.GONE, row(members, R.id.tv_nike, "Arne").findViewById(R.id.btn_handup).getVisibility());
    }

    @Test
    public void reactionsShowTenSecondsOnTheSenderAndOnOthersTilesAndRows() throws Exception {
        BaseUserActivity host = host("Rhea");
        Peer pia = peer("Pia", host);
        peer("Rob", host);
        waitUntil(() -> host.normalRoom.getAllNormalRoomUserMap().size() == 3);
        click(host, R.id.btn_control_more);
        dialog(host, ReactionDialog.class).getView().findViewById(R.id.heart_ll).performClick();
        // The sender's own icon shows at once, before any message goes out.
        assertEquals(View.VISIBLE, host.findViewById(R.id.icon_ll).findViewById(R.id.icon_iv).getVisibility());
        // The reaction goes out as a custom control signal whose subType names the reaction.
        waitUntil(() -> pia.got("control", m -> "reaction_heart".equals(signal(m).get("subType").getAsString())) != null);

        grid(host);
        click(host, R.id.btn_control_person);
        RecyclerView members = dialog(host, PersonManageDialog.class).getView().findViewById(R.id.rv);
        pia.send(ProtocalFactory.createCustomData("control", 2, pia.roomId, "{\"kind\":\"msg_control\",\"type\":\"ctl_custom_signal\","
                + "\"subType\":\"reaction_clap\",\"data\":{\"user_id\":\"" + pia.userId + "\"}}"));
        // The clap must show on both the member row and the grid tile before the timer is
        // measured.
        waitUntil(() -> row(members, R.id.tv_nike, "Pia").findViewById(R.id.icon_iv).getVisibility() == View.VISIBLE
                && tile(host, "Pia").findViewById(R.id.icon_iv).getVisibility() == View.VISIBLE);
        // Ten seconds after the reaction both icons are hidden, the row as GONE and the tile as
        // INVISIBLE, as the two asserts check.
        idle(Duration.ofSeconds(10));
        assertEquals(View.GONE, row(members, R.id.tv_nike, "Pia").findViewById(R.id.icon_iv).getVisibility());
        assertEquals(View.INVISIBLE, tile(host, "Pia").findViewById(R.id.icon_iv).getVisibility());
    }

    @Test
    public void memberListShowsRolesSearchesCountsRenamesAndInvites() throws Exception {
        BaseUserActivity host = host("Mona");
        Peer paul = peer("Paul", host);
        Peer zoe = peer("Zoe", host);
        // The label of the member button carries the user count, here 3 for the host and two
        // peers.
        waitUntil(() -> text(host, R.id.btn_control_person).equals(host.getString(R.string.manage_person, 3)));
        click(host, R.id.btn_control_person);
        View members = dialog(host, PersonManageDialog.class).getView();
        RecyclerView list = members.findViewById(R.id.rv);
        assertEquals("(Host,Me)", text(row(list, R.id.tv_nike, "Mona"), R.id.tv_role));
        assertEquals("(Attendee)", text(row(list, R.id.tv_nike, "Zoe"), R.id.tv_role));
        members.findViewById(R.id.btn_search_start_view).performClick();
        ((EditText) members.findViewById(R.id.et_search)).setText("Zo");
        assertEquals(1, list.getAdapter().getItemCount());
        members.findViewById(R.id.btn_search_cancel).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        // typed quickly, the last text is still searched
        members.findViewById(R.id.btn_search_start_view).performClick();
        ((EditText) members.findViewById(R.id.et_search)).setText("a");
        ((EditText) members.findViewById(R.id.et_search)).setText("Pa");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        row(list, R.id.tv_nike, "Paul").findViewById(R.id.all_ll).performClick();
        // The positive button of the first alert leads on to the rename input, which the short
        // idle lets appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(Duration.ofMillis(100));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // the list changes while the dialog is open
        zoe.rest("api/room/set_user_attr/", ",\"target_user_id\":" + zoe.userId + ",\"attr\":{\"video\":\"0\"}");
        // Zoe's change reloads the list to all three users while the rename input is open.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        editText(input.getWindow().getDecorView()).setText("Paula");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rename still reaches Paul's attributes although the list under the dialog was
        // rebuilt.
        waitUntil(() -> changed(paul, paul.userId, "name", "Paula"));
        zoe.rest("api/room/set_user_attr/", ",\"target_user_id\":" + zoe.userId + ",\"attr\":{\"name\":\"Zoey\"}");
        // Zoe renames herself; the host's user map must pick up the new name.
        waitUntil(() -> "Zoey".equals(host.normalRoom.getAllNormalRoomUserMap().get(String.valueOf(zoe.userId)).name));
        click(host, R.id.btn_control_person);
        // The dialog is looked up again, since the click opens it anew.
        members = dialog(host, PersonManageDialog.class).getView();
        // Both rows are found by their new names, so the reopened list shows both renames.
        row(members.findViewById(R.id.rv), R.id.tv_nike, "Zoey");
        row(members.findViewById(R.id.rv), R.id.tv_nike, "Paula");

        members.findViewById(R.id.invite).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Invite copies the share link with the room's hash id appended.
        assertEquals(Constants.SHARE_LINK + host.getIntent().getStringExtra("hashRoomId"),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void hostMutesAllAfterConfirmingAndUnmutesAll() throws Exception {
        BaseUserActivity host = host("Mara");
        Peer peer = peer("Pit", host);
        click(host, R.id.btn_control_person);
        View members = dialog(host, PersonManageDialog.class).getView();
        members.findViewById(R.id.muteAllAudio).performClick();
        // Muting everyone first asks for confirmation; only the confirm button sends the room
        // attribute.
        ShadowDialog.getLatestDialog().findViewById(R.id.mute_all_sure).performClick();
        waitUntil(() -> peer.got("room_attr", m -> "0".equals(attr(m, "audio"))) != null);
        // Unmuting everyone needs no confirmation.
        members.findViewById(R.id.unmuteAllAudio).performClick();
        // The peer is pushed room attribute audio "1", which got finds among its messages.
        waitUntil(() -> peer.got("room_attr", m -> "1".equals(attr(m, "audio"))) != null);
    }

    @Test
    public void hostMutesAndAsksToUnmuteOneUser() throws Exception {
        BaseUserActivity host = host("Mats");
        Peer peer = peer("Pol", host);
        waitUntil(() -> host.normalRoom.getAllNormalRoomUserMap().size() == 2);
        click(host, R.id.btn_control_person);
        RecyclerView members = dialog(host, PersonManageDialog.class).getView().findViewById(R.id.rv);
        row(members, R.id.tv_nike, "Pol").findViewById(R.id.btn_audio).performClick();
        // The first tap on an unmuted user sends ctl_audio_change with value 0 to that user.
        waitUntil(() -> peer.got("control", m -> audioChange(m, peer.userId, 0)) != null);
        // the peer's device mutes; asked again, it is asked to unmute
        peer.rest("api/room/set_user_attr/", ",\"target_user_id\":" + peer.userId + ",\"attr\":{\"audio\":\"0\"}");
        // The host must see the muted state in its user map before the same button asks to unmute.
        waitUntil(() -> host.normalRoom.getAllNormalRoomUserMap().get(String.valueOf(peer.userId)).audio == 0);
        row(members, R.id.tv_nike, "Pol").findViewById(R.id.btn_audio).performClick();
        // On a muted user the button sends value 1 instead.
        waitUntil(() -> peer.got("control", m -> audioChange(m, peer.userId, 1)) != null);
    }

    @Test
    public void attendeeFollowsTheHostsAudioControlsAndSeesTheRecordingBar() throws Exception {
        Peer[] host = new Peer[1];
        BaseUserActivity me = attendee("Alva", host);
        String id = String.valueOf(me.normalRoom.getUserInfo().getId());
        host[0].rest("api/room/set_room_attr/", ",\"attr\":{\"audio\":\"0\"}");
        // A room-wide mute mutes the local engine and also writes the attendee's audio attribute
        // "0" back to the IM server.
        waitUntil(() -> RtcEngine.current().localAudioMuted && "0".equals(attrs(host[0], id).get("audio")));
        host[0].rest("api/room/set_room_attr/", ",\"attr\":{\"audio\":\"1\"}");
        // Unmuting the room does not unmute the attendee directly; it raises a dialog asking
        // first.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(me.getString(R.string.request_remove_mute_mac), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Until the attendee agrees the engine stays muted.
        assertTrue(RtcEngine.current().localAudioMuted);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !RtcEngine.current().localAudioMuted && "1".equals(attrs(host[0], id).get("audio")));
        // A direct ctl_audio_change from the host with value 0 mutes the attendee again without
        // asking.
        host[0].send(ProtocalFactory.createCustomData("control", 2, host[0].roomId, "{\"kind\":\"msg_control\",\"type\":\"ctl_audio_change\","
                + "\"userId\":" + id + ",\"value\":0,\"roomId\":" + host[0].roomId + "}"));
        waitUntil(() -> RtcEngine.current().localAudioMuted && "0".equals(attrs(host[0], id).get("audio")));

        // Recording is started straight at the back end with the host's token.
        TestBackend.post("api/room/record_start/", "{\"room_id\":\"" + host[0].hashRoomId + "\"}", host[0].token);
        waitUntil(() -> me.findViewById(R.id.record_ll).getVisibility() == View.VISIBLE);
        // The attendee sees the recording bar but not its stop button, which the host gets in a
        // later test.
        assertEquals(View.GONE, me.findViewById(R.id.record_stop_tv).getVisibility());
    }

    @Test
    public void hostRemovesAUserWhoIsToldAndOthersSeeItLeave() throws Exception {
        BaseUserActivity host = host("Kai");
        Peer peer = peer("Kim", host);
        waitUntil(() -> host.normalRoom.getAllNormalRoomUserMap().size() == 2);
        click(host, R.id.btn_control_person);
        RecyclerView members = dialog(host, PersonManageDialog.class).getView().findViewById(R.id.rv);
        // The host's own row has no remove button.
        assertEquals(View.GONE, row(members, R.id.tv_nike, "Kai").findViewById(R.id.delete).getVisibility());
        row(members, R.id.tv_nike, "Kim").findViewById(R.id.delete).performClick();
        // The removed peer is told with a kickout_of_room push carrying its user id.
        waitUntil(() -> peer.got("kickout_of_room", m -> m.get("UserId").getAsInt() == peer.userId) != null);
        waitUntil(() -> host.normalRoom.getAllNormalRoomUserMap().size() == 1);
        // The member count falls back to 1 once the peer has left.
        assertEquals(host.getString(R.string.manage_person, 1), text(host, R.id.btn_control_person));
    }

    @Test
    public void removedAttendeeIsToldAndItsScreenCloses() throws Exception {
        Peer[] host = new Peer[1];
        BaseUserActivity me = attendee("Rune", host);
        String id = String.valueOf(me.normalRoom.getUserInfo().getId());
        // The kick is sent as the remote host, straight at the back end.
        TestBackend.post("api/room/kick_user/", "{\"room_id\":\"" + host[0].hashRoomId + "\",\"lvb_room_id\":" + host[0].roomId
                + ",\"lvb_user_id\":" + id + "}", host[0].token);
        // A removed attendee's meeting screen finishes on its own.
        waitUntil(me::isFinishing);
        assertEquals(me.getString(R.string.kink_meeting), ShadowToast.getTextOfLatestToast());
        // attrs answers null because the IM server no longer lists the user in the room.
        assertNull(attrs(host[0], id));
    }

    @Test
    public void hostRecordsAndEveryoneSeesTheBarUntilStopped() throws Exception {
        BaseUserActivity host = host("Rita");
        Peer peer = peer("Ron", host);
        click(host, R.id.btn_control_more);
        dialog(host, ReactionDialog.class).getView().findViewById(R.id.record).performClick();
        // Recording from the more menu sets room attribute record to "1", which every user is
        // pushed.
        waitUntil(() -> peer.got("room_attr", m -> "1".equals(attr(m, "record"))) != null);
        waitUntil(() -> host.findViewById(R.id.record_ll).getVisibility() == View.VISIBLE);
        // Only the host gets the stop button on the bar.
        assertEquals(View.VISIBLE, host.findViewById(R.id.record_stop_tv).getVisibility());
        click(host, R.id.record_stop_tv);
        waitUntil(() -> peer.got("room_attr", m -> "0".equals(attr(m, "record"))) != null);
        waitUntil(() -> host.findViewById(R.id.record_ll).getVisibility() == View.GONE);
    }

    @Test
    public void screenShareStartsTheShareClientOthersFollowAndASecondSharerIsRefused() throws Exception {
        BaseUserActivity me = host("Sia");
        Peer peer = peer("Sol", me);
        // Without overlay permission, choosing the first share option must first ask for it.
        ShadowSettings.setCanDrawOverlays(false);
        click(me, R.id.btn_control_share_screen);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(me).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertNull(ScreenSharingClient.getInstance().appId); // nothing is captured before the grant
        ShadowSettings.setCanDrawOverlays(true);
        // Granting the permission and returning RESULT_OK is what starts the share client.
        shadowOf(me).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        ScreenSharingClient client = ScreenSharingClient.getInstance();
        // The client runs under the shadow id and the room's lvb id, apart from the user's own
        // stream.
        assertEquals(MeetingRoomManger.instance().getShadowAgoraId(), client.uid);
        assertEquals(String.valueOf(me.normalRoom.getLvbRoomId()), client.channelName);
        assertTrue(client.appId != null && client.token != null);
        String id = String.valueOf(me.normalRoom.getUserInfo().getId());
        // The share shows to others as user attribute share set to "desktop".
        waitUntil(() -> changed(peer, id, "share", "desktop"));
        assertNotNull(floatingButton(me));
        click(me, R.id.btn_control_share_screen);
        // Tapping share again stops the client at once, which clears its appId.
        assertNull(client.appId);
        waitUntil(() -> changed(peer, id, "share", "none"));
        assertNull(floatingButton(me));

        // with the permission held the floating button shows at once; tapping it stops the share
        peer.messages.clear();
        click(me, R.id.btn_control_share_screen);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items)).getChildAt(0).performClick();
        waitUntil(() -> changed(peer, id, "share", "desktop"));
        floatingButton(me).performClick();
        assertNull(client.appId);
        waitUntil(() -> changed(peer, id, "share", "none"));
        // The button label returns to share_screen after the stop.
        assertEquals(me.getString(R.string.share_screen), text(me, R.id.btn_control_share_screen));
        assertNull(floatingButton(me));

        MeetingView view = me.findViewById(R.id.meeting_view);
        peer.rest("api/room/set_user_attr/", ",\"target_user_id\":" + peer.userId + ",\"attr\":{\"share\":\"desktop\"}");
        // The other user's share attribute switches the meeting view into the other-share state.
        waitUntil(view::isOtherShareScreen);
        click(me, R.id.btn_control_share_screen);
        // While someone else shares, the share button only shows a toast.
        assertEquals(me.getString(R.string.can_not_while_others_sharing), ShadowToast.getTextOfLatestToast());
        assertNull(client.appId);
    }

    @Test
    public void hostSplitsTheMeetingIntoGroupsFromTheMoreMenu() throws Exception {
        BaseUserActivity host = host("Gina");
        Peer ben = peer("Ben", host), cleo = peer("Cleo", host);
        waitUntil(() -> host.normalRoom.getAllNormalRoomUserMap().size() == 3);
        click(host, R.id.btn_control_more);
        dialog(host, ReactionDialog.class).getView().findViewById(R.id.grouping_ll).performClick();
        Activity create = open(shadowOf(host).getNextStartedActivity());
        // With three users the create screen first proposes two per group; five groups lower that
        // to one.
        assertEquals(create.getString(R.string.each_group, "2"), text(create, R.id.people_num_tv));
        ((EditText) create.findViewById(R.id.ev)).setText("5");
        assertEquals(create.getString(R.string.each_group, "1"), text(create, R.id.people_num_tv));
        click(create, R.id.create_group_tv);
        ShadowActivity.IntentForResult request = shadowOf(create).getNextStartedActivityForResult();
        Activity list = open(request.intent);
        // five groups, the first open with the host: the three participants go one to a group
        RecyclerView groups = list.findViewById(R.id.rv_group);
        // The list has one row more than the five groups.
        assertEquals(5 + 1, groups.getAdapter().getItemCount());
        // Row 1 names the host, placed in the first group.
        assertEquals("Gina", text(row(groups, 1), R.id.tv_user_name));

        click(list, R.id.tv_start_discussion);
        waitUntil(list::isFinishing);
        // The list's result is handed back to the create screen, which then finishes as well.
        shadowOf(create).receiveResult(request.intent, shadowOf(list).getResultCode(), null);
        assertTrue(create.isFinishing());
        // the back end holds both participants in groups: it can call them back home
        JsonObject back = TestBackend.post("api/room/breakout_back_home/", "{\"room_id\":\"" + host.getIntent().getStringExtra("hashRoomId")
                + "\",\"users\":[" + ben.userId + "," + cleo.userId + "]}", ben.token).getAsJsonObject("data");
        assertEquals(2, back.getAsJsonArray("users").size());
    }

    @Test
    public void finishedAttendeeScreenNoLongerGetsControlMessages() throws Exception {
        Peer[] host = new Peer[1];
        BaseUserActivity me = attendee("Fynn", host);
        // The manager's listener list is private, so it is read by reflection.
        Field listeners = ControlCallBackManager.class.getDeclaredField("list");
        listeners.setAccessible(true);
        // A running attendee screen is registered for control messages.
        assertTrue(((List<?>) listeners.get(ControlCallBackManager.getInstance())).contains(me));
        // The last controller in screens is the meeting screen, because enter opens it after the
        // detail screen.
        screens.get(screens.size() - 1).pause().stop().destroy();
        assertFalse(((List<?>) listeners.get(ControlCallBackManager.getInstance())).contains(me));
    }

    @Test
    public void groupControlSignalsReachGroupListenersAndRemoteControlIsAnswered() throws Exception {
        BaseUserActivity host = host("Gus");
        Peer peer = peer("Gil", host);
        List<String> calls = new ArrayList<>();
        RoomGroupListener listener = (RoomGroupListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RoomGroupListener.class}, (proxy, method, args) -> {
                    // equals compares identity so the manager can find the proxy again on
                    // unRegister; the other Object methods answer 0.
                    if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
                    // args[1] is the id of the sender, which the final assert compares with the
                    // peer's user id.
                    calls.add(method.getName() + " " + args[1]);
                    return null;
                });
        RoomGroupCBManager.getInstance().register(listener);
        try {
            for (String type : new String[]{"ctl_breakout_rooms", "ctl_call_host_to_room", "ctl_broadcast_message_to_rooms",
                    "ctl_move_user_to_room_request", "ctl_remotectl_request"})
                peer.send(ProtocalFactory.createCustomData("control", 2, peer.roomId,
                        "{\"kind\":\"msg_control\",\"type\":\"" + type + "\",\"userId\":" + (type.startsWith("ctl_move") ? "[5]" : "5") + "}"));
            // The remote control request is the only one of the five that is answered; the answer
            // shows that all five were handled.
            waitUntil(() -> peer.got("control", m -> signal(m).get("type").getAsString().equals("ctl_remotectl_response")) != null);
            // A short idle lets any group callback still posted land before the listener is
            // removed.
            idle(Duration.ofMillis(100));
        } finally {
            RoomGroupCBManager.getInstance().unRegister(listener);
        }
        // Four of the five signals reach group listeners, under their own method names; the remote
        // control request is answered instead.
        assertEquals(Arrays.asList("control_breakout_rooms " + peer.userId, "control_call_host_to_room " + peer.userId,
                "control_broadcast_msg_to_rooms " + peer.userId, "control_move_user_to_room_req " + peer.userId), calls);
        JsonObject answer = peer.got("control", m -> signal(m).get("type").getAsString().equals("ctl_remotectl_response"));
        // RecvType 1: the answer goes only to the peer that asked, and it comes from the host.
        assertEquals(1, answer.get("RecvType").getAsInt());
        assertEquals(host.normalRoom.getUserInfo().getId(), answer.get("SenderId").getAsInt());
    }

    // ---------------------------------------------------------------- the rules the jobs rest on

    @Test
    public void parsersHandEachChatAndControlTypeToItsCallbackAndDropOthers() {
        List<String> calls = new ArrayList<>();
        // One handler serves both proxies, so the chat and control callbacks land in a single list
        // in the order they ran.
        InvocationHandler record = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
            calls.add(method.getName());
            return null;
        };
        RtmChatListener chat = (RtmChatListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RtmChatListener.class}, record);
        RtmControlListener control = (RtmControlListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RtmControlListener.class}, record);
        ChatCallbackManager.getInstance().register(chat);
        ControlCallBackManager.getInstance().register(control);
        try {
            for (String type : new String[]{"chat_text_msg", "system_text_msg", "chat_image_msg"})
                MessageManager.parseChannelMessageReceived(CommonBean.fromJson("{\"kind\":\"msg_chat\"}", CommonBean.class),
                        "{\"kind\":\"msg_chat\",\"type\":\"" + type + "\"}", "5", 2);
            for (String type : new String[]{"ctl_hand", "ctl_audio_change", "ctl_custom_signal", "ctl_remotectl_response", "ctl_unknown"})
                MessageManager.parseChannelMessageReceived(CommonBean.fromJson("{\"kind\":\"msg_control\"}", CommonBean.class),
                        "{\"kind\":\"msg_control\",\"type\":\"" + type + "\"}", "5", 2);
            // Lets callbacks posted to the main looper run before the listeners are removed.
            idle(Duration.ofMillis(100));
        } finally {
            ChatCallbackManager.getInstance().unRegister(chat);
            ControlCallBackManager.getInstance().unRegister(control);
        }
        // ctl_custom_signal reaches the listener as upd_custom_data.
        assertEquals(Arrays.asList("upd_chat_text_msg", "upd_system_chat_text_msg", "update_ctl_hand", "update_ctl_audio_change",
                "upd_custom_data"), calls);
    }

    @Test
    public void unreadCountShows99PlusFromTheHundredthMessageAndResetsWhenChatOpens() throws Exception {
        BaseUserActivity host = host("Uma");
        ChatBean bean = new ChatBean(5, "Five", "hi");
        for (int i = 1; i <= 100; i++) {
            // Calling the manager directly raises the badge just as an arriving room message
            // would, with sender "5" and RecvType 2.
            ChatCallbackManager.getInstance().upd_chat_text_msg(bean, "5", 2);
            // At 99 messages the badge still shows the number itself.
            if (i == 99) assertEquals("99", text(host, R.id.tv_un_read_num));
        }
        // The hundredth message turns the badge into "99+".
        assertEquals("99+", text(host, R.id.tv_un_read_num));
        click(host, R.id.btn_control_more);
        View more = dialog(host, ReactionDialog.class).getView();
        // The badge inside the more menu shows the same count.
        assertEquals("99+", text(more, R.id.tv_un_read_num));
        more.findViewById(R.id.im_ll).performClick();
        idle(Duration.ofSeconds(1));
        // Opening the chat resets the count and hides the badge.
        assertEquals(View.INVISIBLE, host.findViewById(R.id.tv_un_read_num).getVisibility());
    }

    @Test
    public void reactionIconTimerHidesAfterTenSecondsCountedFromTheLastReaction() {
        BusinessRoomUserInfo row = new BusinessRoomUserInfo();
        VideoUser tile = new VideoUser();
        List<String> done = new ArrayList<>();
        row.setOnTimerDoneListener(() -> done.add("row"));
        tile.setOnTimerDoneListener(() -> done.add("tile"));
        row.setIconTime();
        tile.setIconTime();
        // Without a reaction type the timer never fires: eleven seconds pass with no callback.
        idle(Duration.ofSeconds(11));
        assertTrue(done.isEmpty());
        row.setType("reaction_cry");
        tile.setType("reaction_cry");
        row.setIconTime();
        tile.setIconTime();
        idle(Duration.ofSeconds(6));
        // Renewed six seconds in, so the ten seconds start over from here.
        row.setIconTime();
        tile.setIconTime();
        idle(Duration.ofSeconds(6));
        // Twelve seconds after the first call but only six after the second, so nothing has fired
        // yet.
        assertTrue(done.isEmpty());
        idle(Duration.ofSeconds(4));
        // Sixteen seconds after the first call, ten after the last: both fire, the row before the
        // tile.
        assertEquals(Arrays.asList("row", "tile"), done);
    }

    // ---------------------------------------------------------------- helpers

    /** Registers a user, signs it in on this device and grants the meeting's permissions; returns its token. */
    /** A meeting "Weekly" from now for an hour; returns its room id. */
    private static String createRoom(String token) throws Exception {
        // Begins now and ends 3600 seconds later, so the meeting is current while the test runs.
        Instant now = Instant.now();
        return TestBackend.post("api/room/create/", "{\"name\":\"Weekly\",\"plan_begin_at\":\"" + now
                + "\",\"plan_end_at\":\"" + now.plusSeconds(3600) + "\"}", token).getAsJsonObject("data").get("room_id").getAsString();
    }

    /** A user who schedules a meeting and starts it on this device. */
    private BaseUserActivity host(String name) throws Exception {
        // The host signs in on this device before the room is created with its token.
        String token = user(name);
        return enter(createRoom(token));
    }

    /** A host on another device starts a meeting, which the user joins on this one. */
    private BaseUserActivity attendee(String name, Peer[] host) throws Exception {
        // The host gets a user and a room first; calling user for the attendee afterwards leaves
        // the attendee signed in on this device.
        String hostToken = user("Host of " + name);
        String roomId = createRoom(hostToken);
        // The remote host joins as a Peer, so it receives the pushes that the tests check with
        // changed and got.
        host[0] = new Peer(hostToken, "Host of " + name, roomId);
        peers.add(host[0]);
        user(name);
        return enter(roomId);
    }

    /** Opens the meeting's detail screen, joins, and waits until the meeting screen runs with its chat ready. */
    private BaseUserActivity enter(String roomId) {
        MeetDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), MeetDetailActivity.class)
                .putExtra(MeetDetailActivity.TYPE_SUBJECT, "Weekly").putExtra(MeetDetailActivity.TYPE_ROOMID, roomId)
                .putExtra(MeetDetailActivity.TYPE_STATUS, "1")
                .putExtra(MeetDetailActivity.TYPE_PLAN_START_TIME, "2026-12-17T09:00:00Z")
                .putExtra(MeetDetailActivity.TYPE_PLAN_END_TIME, "2026-12-17T10:00:00Z"));
        // Waits until the detail screen's latest dialog has closed before joining.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Action 6 of the detail screen joins the meeting and starts the meeting screen.
        detail.OnClicked(6, null, null);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Robolectric only records the start, so the meeting screen is built from that intent
        // here.
        BaseUserActivity screen = open(shadowOf(detail).getNextStartedActivity());
        // Returns only once MeetingTest.joined holds for the screen.
        waitUntil(() -> MeetingTest.joined(screen));
        return screen;
    }

    private Peer peer(String name, BaseUserActivity screen) throws Exception {
        // Each peer registers under a fresh number from mobile() and joins the room by the
        // screen's hash room id.
        Peer peer = new Peer(TestBackend.register(mobile(), name), name,
                screen.getIntent().getStringExtra("hashRoomId"));
        peers.add(peer);
        return peer;
    }

    /** A chat message of the peer, as the chat dialog writes it, quoted as a JSON string. */
    private static String chat(Peer peer, String name, String content) {
        ChatBean bean = new ChatBean(peer.userId, name, content);
        bean.kind = "msg_chat";
        bean.type = "chat_text_msg";
        bean.time = System.currentTimeMillis();
        // toJson of the JSON string quotes and escapes it, so it can sit inside another JSON body
        // as a string value.
        return new Gson().toJson(bean.toJsonString());
    }

    /** The floating stop button shown over the screen, null when none is. */
    private static View floatingButton(Activity screen) {
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
        // The window manager shadow lists the views added to the window, where the floating share
        // button lives.
        for (View view : windows.getViews()) if (view instanceof FloatShareButtonWindow) return view;
        return null;
    }

    /** More → chat: the chat dialog's view. */
    private static View openChat(BaseUserActivity screen) {
        click(screen, R.id.btn_control_more);
        dialog(screen, ReactionDialog.class).getView().findViewById(R.id.im_ll).performClick();
        // Gives the chat dialog a second to be shown before it is looked up.
        idle(Duration.ofSeconds(1));
        return dialog(screen, ChatFragmentDialog.class).getView();
    }

    private static void send(View chat, String text) {
        ((EditText) chat.findViewById(R.id.et_comment)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
        // Lets the send reach the back end and the list update.
        idle(Duration.ofSeconds(1));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T dialog(BaseUserActivity screen, Class<T> type) {
        // The first attached fragment of that type; an AssertionError names the missing dialog.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return (T) fragment;
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        try {
            // setup takes the activity through create, start and resume, and adding the controller
            // to screens lets leaveAll tear it down.
            ActivityController<T> controller = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            screens.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the peer was told that the user's attribute changed to the value. */
    private static boolean changed(Peer peer, Object userId, String key, String value) {
        // Only "update" pushes for that user count; UserId is compared as a string, so numbers and
        // strings both match.
        return peer.got("user_attr", m -> m.get("Status").getAsString().equals("update")
                && m.get("UserId").getAsString().equals(String.valueOf(userId)) && value.equals(attr(m, key))) != null;
    }

    /** A user attribute of a user_attr push, null when absent. */
    private static String attr(JsonObject message, String key) {
        JsonObject attrs = message.getAsJsonObject("Attrs");
        // Null when the push has no Attrs object or no such key.
        return attrs != null && attrs.has(key) ? attrs.get(key).getAsString() : null;
    }

    /** The signal a custom message carries. */
    private static JsonObject signal(JsonObject message) {
        // A custom message carries its signal as a JSON string in Message, parsed here into an
        // object.
        return JsonParser.parseString(message.get("Message").getAsString()).getAsJsonObject();
    }

    /**
     * Whether the message is a ctl_audio_change for that user with that value.
     */
    private static boolean audioChange(JsonObject message, int userId, int value) {
        JsonObject signal = signal(message);
        return signal.get("type").getAsString().equals("ctl_audio_change") && signal.get("userId").getAsInt() == userId
                && signal.get("value").getAsInt() == value;
    }

    /** A present user's attributes as the IM server keeps them. */
    private static Map<String, String> attrs(Peer peer, String userId) {
        // Read straight from the IM server's room; null when the user is not in it, and
        // Integer.parseInt fails on a non-numeric id.
        return TestBackend.backend().im().room(peer.roomId).users.get(Integer.parseInt(userId));
    }

    /** Turns the meeting view to its grid of every user's tile, as a swipe settles there. */
    private static void grid(BaseUserActivity screen) {
        MeetingView view = screen.findViewById(R.id.meeting_view);
        // Page 1 is the grid of tiles.
        view.setCurrentItem(1);
        idle(Duration.ofSeconds(1));
        // Two computeScroll calls finish the scroll animation so the page settles on the grid.
        view.computeScroll();
        view.computeScroll();
        idle(Duration.ofMillis(100));
    }

    /** The grid tile of the user named. */
    private static View tile(BaseUserActivity screen, String name) {
        MeetingView view = screen.findViewById(R.id.meeting_view);
        // Cache entry 1 is the grid's RecyclerView; the tile is found by the name it shows.
        return row((RecyclerView) view.adapter.getCache().get(1), R.id.tv_main_name, name);
    }

}
