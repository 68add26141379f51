/*
 * Robolectric tests drive the meeting app's whiteboard against a backend that is started once for
 * the class. In each end-to-end test a host activity joins a freshly created room, and a second
 * participant (Peer) joins the same room over that backend. The host's board is then driven by
 * touch events, tool buttons and configuration changes. Results are compared by reading a page's
 * items out of WhiteBoardView into a sorted id-to-description map. The peer's view is rebuilt by
 * replaying its received whiteboard messages into a fresh board through the SDK's receiving path.
 * Every activity controller and peer a test opens is recorded so the @After hook can tear it down,
 * while a last group of tests calls the parser and board methods directly.
 */
package com.fentavo.mobile.metting.meeting_android;

import static com.fentavo.mobile.metting.meeting_android.MeetingTest.click;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.idle;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.mobile;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.user;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fentavo.meeting.agara.bean.CommonBean;
import com.fentavo.meeting.agara.bean.DrawBean;
import com.fentavo.meeting.agara.bean.DrawRectBean;
import com.fentavo.meeting.agara.bean.UpdateWhiteBoardBean;
import com.fentavo.meeting.agara.listener.RtmWhiteBoardListener;
import com.fentavo.meeting.agara.parse.WhiteBoardParse;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.agara.service.manager.MessageManager;
import com.fentavo.meeting.im.core.LocalSocketProvider;
import com.fentavo.meeting.im.proto.ProtocalFactory;
import com.fentavo.meeting.manager.WhiteBoardBean;
import com.fentavo.meeting.manager.bean.WbAndPptPositonRecodeBean;
import com.fentavo.meeting.manager.view.WhiteBoardFrameLayout;
import com.fentavo.meeting.manager.view.WhiteBoardView;
import com.fentavo.mobile.metting.meeting_android.MeetingTest.Peer;
import com.fentavo.mobile.metting.meeting_android.activity.MeetDetailActivity;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.view.MyWhiteBoard;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/** In the meeting, the whiteboard: open, draw, colour, undo and clear, pages, screenshot, tools. */
@RunWith(RobolectricTestRunner.class)
public class WhiteBoardTest {

    /**
     * Every activity opened through open() is kept here, so leaveAll can destroy it and
     * controllerOf can find its controller for a configuration change.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Participants added by peer(); tests read peers.get(0), which is the single peer that
     * sharing() or the first peer() call adds.
     */
    private final List<Peer> peers = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        // The backend lives for the whole class, so each test creates its own room and users
        // instead of sharing state.
        TestBackend.start();
    }

    @After
    public void leaveAll() {
        // Screens the app has already destroyed are skipped; only live ones are driven through
        // pause, stop and destroy.
        for (ActivityController<?> screen : screens)
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        for (Peer peer : peers) peer.close();
        // Gives the leaving work of the screens and peers a second before the next test starts.
        idle(Duration.ofSeconds(1));
    }

    @Test
    public void sharingOpensTheBoardForOthersAndTheSharerClosesIt() throws Exception {
        BaseUserActivity host = sharing("Wen");
        Peer peer = peers.get(0);
        // The id is kept as a string because the user_attr message's UserId is compared with
        // getAsString.
        String id = String.valueOf(host.normalRoom.getUserInfo().getId());
        MyWhiteBoard wb = host.findViewById(R.id.wb);
        assertEquals(View.VISIBLE, wb.getVisibility());
        waitUntil(() -> peer.got("user_attr", m -> m.get("UserId").getAsString().equals(id)
                && m.getAsJsonObject("Attrs").toString().contains("\"share\":\"whiteboard\"")) != null);

        // Closing by the sharer hides the board locally, and the peer must then see the share
        // attribute go back to none.
        click(host, R.id.btn_close_white_broad);
        assertEquals(View.GONE, wb.getVisibility());
        waitUntil(() -> peer.got("user_attr", m -> m.get("UserId").getAsString().equals(id)
                && m.getAsJsonObject("Attrs").toString().contains("\"share\":\"none\"")) != null);

        // Now the peer sets its own share attribute through the REST call, so the host's board
        // reopens as a viewer.
        peer.rest("api/room/set_user_attr/", ",\"target_user_id\":" + peer.userId + ",\"attr\":{\"share\":\"whiteboard\"}");
        waitUntil(() -> wb.getVisibility() == View.VISIBLE);
        // As a viewer the host is not the sharer, so its close button stays invisible.
        assertEquals(View.INVISIBLE, wb.findViewById(R.id.btn_close_white_broad).getVisibility());
    }

    @Test
    public void eachToolDrawsOnTheSharersBoardAndTheOtherBoardGetsTheSameShape() throws Exception {
        BaseUserActivity host = sharing("Dai");
        WhiteBoardView board = board(host);
        // With no tool chosen the stroke is drawn with the default tool, which shows up below as
        // drw_line.
        stroke(board, 10, 10, 60, 40);
        click(host, R.id.ib_tools_line);
        stroke(board, 20, 80, 120, 80);
        click(host, R.id.ib_tools_rect);
        stroke(board, 30, 100, 90, 160);
        click(host, R.id.ib_tools_ring);
        stroke(board, 150, 150, 170, 150);
        // The text tool opens a popup; the text is typed and sent there, and the tap at one point
        // below places it.
        click(host, R.id.ib_tools_text);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_comment)).setText("Hi");
        popup.findViewById(R.id.tv_send).performClick();
        stroke(board, 40, 200, 40, 200);

        Map<String, String> drawn = shapes(board, 1);
        // types() sorts the type names alphabetically, so this order is not the drawing order;
        // line tool gives drw_straight_line and ring gives drw_round.
        assertEquals(Arrays.asList("drw_line", "drw_rect", "drw_round", "drw_straight_line", "drw_text"), types(drawn));
        assertTrue(drawn.toString(), drawn.toString().contains("\"content\":\"Hi\""));
        // The peer's board is rebuilt from the messages it received on every poll, and must end up
        // with exactly the same ids and contents.
        waitUntil(() -> shapes(othersBoard(peers.get(0), board), 1).equals(drawn));
    }

    @Test
    public void aSwatchSetsTheStrokeColourTheOtherBoardDrawsIn() throws Exception {
        BaseUserActivity host = sharing("Cai");
        WhiteBoardView board = board(host);
        click(host, R.id.ib_tools_color);
        // The colour panel's first child holds rows of swatches; the third row's first child is
        // the clickable swatch, and its tag is the colour string.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) host.findViewById(R.id.color_setting_view)).getChildAt(0);
        View swatch = ((ViewGroup) swatches.getChildAt(2)).getChildAt(0);
        swatch.performClick();
        // Picking a swatch closes the panel.
        assertEquals(View.GONE, host.findViewById(R.id.color_setting_view).getVisibility());
        stroke(board, 10, 10, 60, 40);
        // The one item on page 1 must carry the chosen swatch's tag as its lineColor.
        assertTrue(shapes(board, 1).values().iterator().next().contains("\"lineColor\":\"" + swatch.getTag() + "\""));
        waitUntil(() -> shapes(othersBoard(peers.get(0), board), 1).equals(shapes(board, 1)));
    }

    @Test
    public void undoTakesTheLastStrokeAndClearEmptiesThePageOnBothBoards() throws Exception {
        BaseUserActivity host = sharing("Uma");
        WhiteBoardView board = board(host);
        stroke(board, 10, 10, 60, 40);
        Map<String, String> first = shapes(board, 1);
        Thread.sleep(2); // undo takes the newest by time
        click(host, R.id.ib_tools_rect);
        stroke(board, 30, 100, 90, 160);
        // Undo removes the rectangle, the newer of the two items, leaving page 1 as it was after
        // the first stroke.
        click(host, R.id.ib_tools_previous);
        assertEquals(first, shapes(board, 1));
        waitUntil(() -> shapes(othersBoard(peers.get(0), board), 1).equals(first));

        click(host, R.id.ib_tools_clear);
        assertTrue(shapes(board, 1).isEmpty());
        // Waiting for the drw_clearall message first makes sure the rebuilt board below has
        // replayed the clear.
        waitUntil(() -> peers.get(0).got("whiteboard", m -> m.get("Message").getAsString().contains("drw_clearall")) != null);
        assertTrue(shapes(othersBoard(peers.get(0), board), 1).isEmpty());
    }

    @Test
    public void pagesFollowTheSharerAndABoardThatMissedThemIsSyncedOnRejoin() throws Exception {
        String token = user("Pam");
        BaseUserActivity host = enter(token, createRoom(token));
        // Here the host does not share; the peer takes the sharer's part and marks itself as
        // sharing the whiteboard.
        Peer sharer = peer(host);
        sharer.rest("api/room/set_user_attr/", ",\"target_user_id\":" + sharer.userId + ",\"attr\":{\"share\":\"whiteboard\"}");
        waitUntil(() -> host.findViewById(R.id.wb).getVisibility() == View.VISIBLE);
        WhiteBoardView board = board(host);
        draw(sharer, rect("a", -1, 1));
        // drw_page with id 2 adds a second page and moves the board to it, so both the page and
        // the total become 2.
        draw(sharer, paging("drw_page", 2));
        waitUntil(() -> page(board) == 2 && board.getTotalCount() == 2);
        draw(sharer, paging("drw_page_change", 1));
        waitUntil(() -> page(board) == 1 && shapes(board, 1).containsKey("a"));

        // the link drops; while it is down the sharer draws on page 2 and turns to it
        String id = "user_id=" + host.normalRoom.getUserInfo().getId() + "&";
        // The backend closes the host's IM connection, matched by the user_id query parameter in
        // its address.
        for (WebSocket conn : TestBackend.backend().im().getConnections())
            if (conn.getResourceDescriptor().contains(id)) conn.close();
        // Polling without running the main looper keeps the app from reconnecting until the
        // drawings below are sent.
        whileLooperWaits(() -> !LocalSocketProvider.getInstance().isLocalSocketReady());
        draw(sharer, rect("b", -1, 2));
        draw(sharer, rect("c", -1, 2));
        // The delete targets c, so after syncing page 2 should hold only b.
        draw(sharer, "{\"kind\":\"msg_drawing\",\"type\":\"drw_delete\",\"id\":\"d\",\"targetId\":\"c\",\"groupId\":-1,\"pageId\":2}");
        draw(sharer, paging("drw_page_change", 2));
        // Seven is every whiteboard message the sharer sent: a, the new page, the change back, b,
        // c, the delete and the change to page 2.
        whileLooperWaits(() -> sharer.count("whiteboard", m -> true) == 7);

        // Only after the looper runs again can the host reconnect and be synced with what it
        // missed.
        waitUntil(() -> page(board) == 2);
        assertEquals(2, board.getTotalCount());
        // b survives on page 2 because c was deleted before the host came back.
        assertEquals(Arrays.asList("b"), new ArrayList<>(shapes(board, 2).keySet()));
    }

    @Test
    public void screenshotSavesTheBoardAsAnImage() throws Exception {
        BaseUserActivity host = sharing("Sol");
        stroke(board(host), 10, 10, 60, 40);
        // The shadow resolver records inserts and lets the test supply the stream an inserted URI
        // is written to.
        ShadowContentResolver resolver = shadowOf(host.getContentResolver());
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The stream is registered for the URI the test expects the first image insert to return,
        // so the saved bitmap lands in image.
        resolver.registerOutputStream(android.net.Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), image);
        click(host, R.id.btn_screenshot);
        // The first insert went to the external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertTrue(image.size() > 0);
    }

    @Test
    public void toolsFoldAndUnfoldAndTheToolBarFollowsTheOrientation() throws Exception {
        BaseUserActivity host = sharing("Fay");
        View tools = host.findViewById(R.id.white_board_setting);
        click(host, R.id.ib_tools_fold);
        // Folding uses INVISIBLE, so the tool bar keeps its place in the layout while the menu
        // button appears to bring it back.
        assertEquals(View.INVISIBLE, tools.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.btn_tool_menu).getVisibility());
        click(host, R.id.btn_tool_menu);
        assertEquals(View.VISIBLE, tools.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.btn_tool_menu).getVisibility());

        // The current configuration is copied so that only the orientation changes.
        Configuration config = new Configuration(host.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controllerOf(host).configurationChange(config);
        // In landscape the tool bar is 350 dp wide, converted to pixels with the density and
        // rounded, e.g. 700 at a density of 2.
        assertEquals(Math.round(350 * host.getResources().getDisplayMetrics().density), tools.getLayoutParams().width);
        assertEquals(View.GONE, host.findViewById(R.id.white_board_title).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.btn_close_white_broad_02).getVisibility());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controllerOf(host).configurationChange(config);
        // Back in portrait the width returns to MATCH_PARENT and the title shows again.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, tools.getLayoutParams().width);
        assertEquals(View.VISIBLE, host.findViewById(R.id.white_board_title).getVisibility());
    }

    // ---------------------------------------------------------------- the rules the jobs rest on

    @Test
    public void parserHandsEachDrawingTypeToItsCallback() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy implements every listener method by recording the method name and its
        // first argument's class; returning null suits void callbacks.
        RtmWhiteBoardListener listener = (RtmWhiteBoardListener) Proxy.newProxyInstance(RtmWhiteBoardListener.class.getClassLoader(),
                new Class<?>[]{RtmWhiteBoardListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0].getClass().getSimpleName());
                    return null;
                });
        // The registration is removed in finally, so the proxy never lingers into other tests,
        // whatever the outcome.
        WhiteCallbackManager.getInstance().register(listener);
        try {
            // drw_delete and unknown are sent too, but the expected list has no entry for them, so
            // neither may reach a callback.
            for (String type : new String[]{"drw_line", "drw_straight_line", "drw_rect", "drw_round", "drw_text", "drw_clearall",
                    "drw_revoke", "drw_delete", "drw_page", "drw_page_change", "unknown"}) {
                // A minimal message carrying only kind, type and id is enough for the parser to
                // choose a callback.
                String json = "{\"kind\":\"msg_drawing\",\"type\":\"" + type + "\",\"id\":\"1\"}";
                WhiteBoardParse.parse_msg_drawing(DrawBean.fromJson(json, DrawBean.class), json);
            }
        } finally {
            WhiteCallbackManager.getInstance().removeAllRegister();
        }
        assertEquals(Arrays.asList("drw_line DrawLineBean", "drw_straight_line DrawStraightLineBean", "drw_rect DrawRectBean",
                "drw_round DrawCircleBean", "drw_text DrawTextBean", "drw_clearall DrawClearAllBean", "drw_revoke DrawRevokeBean",
                "drw_page DrawNewPageBean", "drw_page_change DrawPageChangeBean"), calls);
    }

    @Test
    public void updWhiteboardStoresEveryGroupButOnlyAnActiveGroupWithAnActivePageMovesTheBoard() {
        WhiteBoardView board = new WhiteBoardView(RuntimeEnvironment.getApplication(), null);
        // Group 7 is inactive with 4 pages, its page 3 active and holding rectangle x.
        board.upd_whiteboard(update(7, "inactive", 4, "{\"pageId\":3,\"state\":\"active\",\"data\":[" + quoted(rect("x", 7, 3)) + "]}"));
        // Group -1 is active but none of its pages is, so the board must not move and its total
        // stays 1.
        board.upd_whiteboard(update(-1, "active", 2, "{\"pageId\":1,\"state\":\"inactive\",\"data\":[]}"));
        // The record for group 7 still stores page 3 and a count of 4, even though the group is
        // inactive.
        assertEquals(Arrays.asList(3, 4), Arrays.asList(board.getRecordPostionMap().get(7).getPageId(), board.getRecordPostionMap().get(7).getCount()));
        assertEquals(1, board.getTotalCount());
        assertEquals(Arrays.asList("x"), new ArrayList<>(board.getCurrentPageMap(7, 3).keySet()));

        // A prev_active group is remembered as the previous selection.
        board.upd_whiteboard(update(5, "prev_active", 6, "{\"pageId\":5,\"state\":\"active\",\"data\":[]}"));
        assertEquals(5, board.getPrePageSelectData().getPageId());
        // An active group -1 with active page 2 moves the board: current selection -1/2, total 2,
        // and y on page 2.
        board.upd_whiteboard(update(-1, "active", 2, "{\"pageId\":1,\"state\":\"inactive\",\"data\":[]},"
                + "{\"pageId\":2,\"state\":\"active\",\"data\":[" + quoted(rect("y", -1, 2)) + "]}"));
        assertEquals(Arrays.asList(-1, 2, 2), Arrays.asList(board.getCurrentPageSelectData().getGroupId(),
                board.getCurrentPageSelectData().getPageId(), board.getTotalCount()));
        assertEquals(Arrays.asList("y"), new ArrayList<>(shapes(board, 2).keySet()));
    }

    @Test
    public void undoTakesTheNewestItemByItsWholeTime() {
        WhiteBoardView board = new WhiteBoardView(RuntimeEnvironment.getApplication(), null);
        WhiteCallbackManager.getInstance().register(board);
        try {
            // times either side of a 2^31 ms boundary: cut to int, the newer one sorts first
            long time = (1L << 40) + (1L << 31) - 1;
            for (String id : new String[]{"old", "new"})
                board.drw_rect(DrawRectBean.fromJson(rect(id, -1, 1).replace("}}", "},\"time\":" + time++ + "}"), DrawRectBean.class));
            // Undo must remove new, the larger whole long time.
            board.delete();
        } finally {
            WhiteCallbackManager.getInstance().unRegister(board);
        }
        assertEquals(Arrays.asList("old"), new ArrayList<>(shapes(board, 1).keySet()));
    }

    // ---------------------------------------------------------------- helpers

    /** A host in its meeting with a second participant, sharing the whiteboard (share → sheet → whiteboard). */
    private BaseUserActivity sharing(String name) throws Exception {
        String token = user(name);
        BaseUserActivity host = enter(token, createRoom(token));
        peer(host);
        // The map holds both users once the peer's join has reached the host.
        waitUntil(() -> host.normalRoom.getAllNormalRoomUserMap().size() == 2);
        click(host, R.id.btn_control_share_screen);
        // The share button opens an action sheet, whose second item chooses the whiteboard.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items);
        items.getChildAt(1).performClick();
        WhiteBoardView board = board(host);
        // Waiting for a non-zero width means the strokes that follow hit a laid-out view.
        waitUntil(() -> board.getWidth() > 0);
        return host;
    }

    private Peer peer(BaseUserActivity host) throws Exception {
        // A fresh user named Pat is registered and joins the room named by the host's hashRoomId
        // extra.
        Peer peer = new Peer(TestBackend.register(mobile(), "Pat"), "Pat", host.getIntent().getStringExtra("hashRoomId"));
        peers.add(peer);
        return peer;
    }

    /** Waits for other threads without running the main looper, so nothing the app posts meanwhile runs. */
    private static void whileLooperWaits(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 5 seconds with checks every 5 ms; timing out throws an AssertionError.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean())
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            else Thread.sleep(5);
    }

    private static WhiteBoardView board(Activity screen) {
        // The drawing view is the first child of the whiteboard frame layout.
        return (WhiteBoardView) ((WhiteBoardFrameLayout) screen.findViewById(R.id.white_board)).getChildAt(0);
    }

    /** A finger down at the first point, moving to the second, and up there. */
    private static void stroke(View board, float x1, float y1, float x2, float y2) {
        touch(board, MotionEvent.ACTION_DOWN, x1, y1);
        // A middle move at the midpoint, e.g. (35, 25) for a stroke from (10, 10) to (60, 40),
        // gives free-hand strokes more than one point.
        touch(board, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(board, MotionEvent.ACTION_MOVE, x2, y2);
        touch(board, MotionEvent.ACTION_UP, x2, y2);
        // Idling lets the work the board posts for the stroke run before the test reads it.
        idle(Duration.ofMillis(100));
    }

    private static void touch(View board, int action, float x, float y) {
        // Down and event times are both 0 and the meta state is 0; the event is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        board.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The items of a page of the board's own group: id → type and what is drawn. */
    private static Map<String, String> shapes(WhiteBoardView board, int page) {
        // A TreeMap keeps keys sorted, so equality and key order do not depend on the order items
        // were added.
        Map<String, String> shapes = new TreeMap<>();
        // Group -1 is the whiteboard's own group.
        for (Map.Entry<String, WhiteBoardBean> item : board.getCurrentPageMap(-1, page).entrySet())
            shapes.put(item.getKey(), item.getValue().getType() + " " + (item.getValue().getDrawLineBeanArrayList() != null
                    ? new Gson().toJson(item.getValue().getDrawLineBeanArrayList()) : item.getValue().getBean().toJsonString()));
        return shapes;
    }

    private static List<String> types(Map<String, String> shapes) {
        List<String> types = new ArrayList<>();
        // The type is the text before the first space of each description.
        for (String shape : shapes.values()) types.add(shape.split(" ")[0]);
        // Sorting with null uses the strings' natural order.
        types.sort(null);
        return types;
    }

    private static int page(WhiteBoardView board) {
        // Before any paging there is no record for group -1, so a default whose page is 1 is used.
        return board.getRecordPostionMap().getOrDefault(-1, new WbAndPptPositonRecodeBean(-1, 1, 1)).getPageId();
    }

    /**
     * The second participant's board: the whiteboard messages the peer received, handed through the
     * SDK's receiving path (MessageManager → WhiteBoardParse → WhiteCallbackManager) to a board of its own.
     */
    private static WhiteBoardView othersBoard(Peer peer, WhiteBoardView own) {
        // A new board is built on every call, so a polling waitUntil always replays the peer's
        // latest messages.
        WhiteBoardView board = new WhiteBoardView(own.getContext(), null);
        // The own board is unregistered while replaying so it does not receive the peer's messages
        // too; finally restores it.
        WhiteCallbackManager.getInstance().unRegister(own);
        WhiteCallbackManager.getInstance().register(board);
        try {
            for (JsonObject message : peer.messages)
                if (message.get("Category").getAsString().equals("whiteboard")) {
                    String json = message.get("Message").getAsString();
                    // Each whiteboard message's Message text is parsed as a CommonBean and handed
                    // on with its sender and the same 2 that draw() sends with.
                    MessageManager.parseChannelMessageReceived(CommonBean.fromJson(json, CommonBean.class), json,
                            message.get("SenderId").getAsString(), 2);
                }
        } finally {
            WhiteCallbackManager.getInstance().unRegister(board);
            WhiteCallbackManager.getInstance().register(own);
        }
        return board;
    }

    /** The peer sends a drawing message to its room, as the SDK's sendWhiteBoardMsg does. */
    private static void draw(Peer peer, String json) {
        // The message goes out with category whiteboard, 2 and the peer's room id.
        peer.send(ProtocalFactory.createCustomData("whiteboard", 2, peer.roomId, json));
    }

    /** A rectangle on a page of a group. */
    private static String rect(String id, int groupId, int pageId) {
        return "{\"kind\":\"msg_drawing\",\"type\":\"drw_rect\",\"id\":\"" + id + "\",\"groupId\":" + groupId
                + ",\"pageId\":" + pageId + ",\"startDot\":{\"x\":0.1,\"y\":0.1},\"endDot\":{\"x\":0.2,\"y\":0.2}}";
    }

    /** A new page (drw_page) or a page change (drw_page_change) of the whiteboard group. */
    private static String paging(String type, int page) {
        // The page number travels as the message's numeric id.
        return "{\"kind\":\"msg_drawing\",\"type\":\"" + type + "\",\"id\":" + page + ",\"groupId\":-1}";
    }

    /** A JSON text as a JSON string, as a page's data carries its drawings. */
    private static String quoted(String json) {
        // Gson escapes the text into a JSON string, e.g. {"a":1} becomes "{\"a\":1}", as a page's
        // data list holds its drawings.
        return new Gson().toJson(json);
    }

    private static UpdateWhiteBoardBean update(int groupId, String state, int count, String pages) {
        // The result is a ctl_update control message of type upd_whiteboard for one group, holding
        // the given pages.
        return UpdateWhiteBoardBean.fromJson("{\"kind\":\"msg_control\",\"type\":\"ctl_update\",\"updateType\":\"upd_whiteboard\",\"groupId\":"
                + groupId + ",\"groupState\":\"" + state + "\",\"pageCount\":" + count + ",\"pages\":[" + pages + "]}", UpdateWhiteBoardBean.class);
    }

    private static String createRoom(String token) throws Exception {
        Instant now = Instant.now();
        // The room is planned to start now and end an hour later, and its id is read from
        // data.room_id.
        return TestBackend.post("api/room/create/", "{\"name\":\"Board\",\"plan_begin_at\":\"" + now + "\",\"plan_end_at\":\""
                + now.plusSeconds(3600) + "\"}", token).getAsJsonObject("data").get("room_id").getAsString();
    }

    /** Opens the meeting's detail screen, joins, and waits until the meeting screen runs. */
    private BaseUserActivity enter(String token, String roomId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetDetailActivity.class)
                .putExtra(MeetDetailActivity.TYPE_SUBJECT, "Board").putExtra(MeetDetailActivity.TYPE_ROOMID, roomId)
                .putExtra(MeetDetailActivity.TYPE_STATUS, "1")
                .putExtra(MeetDetailActivity.TYPE_PLAN_START_TIME, "2026-12-17T09:00:00Z")
                .putExtra(MeetDetailActivity.TYPE_PLAN_END_TIME, "2026-12-17T10:00:00Z");
        MeetDetailActivity detail = open(MeetDetailActivity.class, intent);
        // The detail screen shows a dialog while it loads, and the join is not started until it is
        // gone.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The detail screen's click handler is called directly with 6 and no view; the test then
        // waits for the activity it starts.
        detail.OnClicked(6, null, null);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent the peek above saw.
        Intent next = shadowOf(detail).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        BaseUserActivity screen = open((Class<BaseUserActivity>) Class.forName(next.getComponent().getClassName()), next);
        waitUntil(() -> MeetingTest.joined(screen));
        return screen;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private ActivityController<?> controllerOf(Activity screen) {
        // Controllers are matched by identity; an activity not opened through open() makes this
        // fail.
        for (ActivityController<?> controller : screens)
            if (controller.get() == screen) return controller;
        throw new AssertionError("not opened here");
    }
}
