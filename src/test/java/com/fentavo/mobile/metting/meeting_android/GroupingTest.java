/*
 * Covers grouping discussion at three levels. The screen tests click through
 * CreateGroupingDiscussionActivity and GroupingDiscussionActivity, the model tests call
 * DiscussionViewModel directly, and one test sends breakout requests through ImApi's Service to
 * the back end. Before each test a NormalRoom of 50 numbered users is put in NormalRoomCache,
 * where the grouping screens and the model get their users, so every group size asserted follows
 * from 50. In the model, user moves change users' breakout ids at once, but a group's own list
 * changes only when done is called with a non-empty name.
 */
package com.fentavo.mobile.metting.meeting_android;

import static com.fentavo.mobile.metting.meeting_android.MeetingTest.row;
import static com.fentavo.mobile.metting.meeting_android.MeetingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.meeting.im.net.ImApi;
import com.fentavo.meeting.im.net.Service;
import com.fentavo.meeting.im.net.client.request.RequestBreakoutBackHomeBean;
import com.fentavo.meeting.im.net.client.request.RequestBreakoutDissolveBean;
import com.fentavo.meeting.im.net.client.request.RequestBreakoutMoveMemberConfirmBean;
import com.fentavo.meeting.im.net.client.request.RequestBreakoutNewBean;
import com.fentavo.meeting.im.net.client.response.ResponseBreakoutNewBean;
import com.fentavo.mobile.metting.meeting_android.activity.CreateGroupingDiscussionActivity;
import com.fentavo.mobile.metting.meeting_android.activity.room.NormalRoom;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.discussion.bean.GroupBean;
import com.fentavo.mobile.metting.meeting_android.discussion.view.GroupingDiscussionActivity;
import com.fentavo.mobile.metting.meeting_android.discussion.vm.DiscussionViewModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Grouping discussion: create, the group list, a group's settings, and the view model's rules. */
@RunWith(RobolectricTestRunner.class)
public class GroupingTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** A meeting of 50 people, whose users the grouping screens take. */
    @Before
    public void meeting() {
        NormalRoom room = new NormalRoom(new RoomUserInfo());
        // Users get ids 1 to 50 and are keyed by the id as a string.
        for (int i = 1; i <= 50; i++) {
            RoomUserInfo user = new RoomUserInfo();
            user.setId(i);
            user.setName("User " + i);
            room.getAllNormalRoomUserMap().put(String.valueOf(i), user);
        }
        // The room is replaced before each test, so breakout ids one test sets on users do not
        // carry over to the next.
        NormalRoomCache.getInstance().setNormalRoom(room);
    }

    @Test
    public void createGroupingClampsTheCountAndOpensTheList() {
        Activity create = Robolectric.buildActivity(CreateGroupingDiscussionActivity.class).setup().get();
        EditText count = create.findViewById(R.id.ev);
        // After one reduce from the starting value, the count reads 1.
        click(create, R.id.reduce_iv);
        assertEquals("1", count.getText().toString());
        // Text past the maximum is clamped to 99 as it changes, and add at 99 leaves it there, so
        // 99 is the ceiling; reduce then steps down by one.
        count.setText("150");
        assertEquals("99", count.getText().toString());
        click(create, R.id.add_iv);
        assertEquals("99", count.getText().toString());
        click(create, R.id.reduce_iv);
        assertEquals("98", count.getText().toString());
        // The people-count label shows for automatic split and is hidden once manual is chosen.
        assertEquals(View.VISIBLE, create.findViewById(R.id.people_num_tv).getVisibility());
        click(create, R.id.radio_button_manual);
        assertEquals(View.GONE, create.findViewById(R.id.people_num_tv).getVisibility());
        click(create, R.id.create_group_tv);
        assertEquals(GroupingDiscussionActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupListExpandsCollapsesAndAddsGroups() {
        Activity list = Robolectric.buildActivity(GroupingDiscussionActivity.class).setup().get();
        RecyclerView groups = list.findViewById(R.id.rv_group);
        // 50 users over 3 groups (17, 17, 16), the first group open
        assertEquals(3 + 17, groups.getAdapter().getItemCount());
        // Group names use two digits, and each title row shows its group's member count.
        assertEquals("Group 01", text(row(groups, 0), R.id.tv_group_name));
        assertEquals("17 people", text(row(groups, 0), R.id.tv_people_count));
        // Collapsing the open first group removes its 17 user rows, leaving one row per group.
        row(groups, 0).findViewById(R.id.iv_expand).performClick();
        assertEquals(3, groups.getAdapter().getItemCount());
        // A new group takes the next number and starts with no members.
        click(list, R.id.tv_add_group);
        assertEquals("Group 04", text(row(groups, 3), R.id.tv_group_name));
        assertEquals("0 people", text(row(groups, 3), R.id.tv_people_count));
        // Expanding an empty group shows a toast instead of adding rows, so the count stays at the
        // four titles.
        row(groups, 3).findViewById(R.id.iv_expand).performClick();
        assertEquals("暂无组员", ShadowToast.getTextOfLatestToast());
        assertEquals(4, groups.getAdapter().getItemCount());
    }

    @Test
    public void groupSettingChangesShowInTheList() {
        Activity list = Robolectric.buildActivity(GroupingDiscussionActivity.class).setup().get();
        // A fourth, empty group is added first, so the list holds four titles after the edit.
        click(list, R.id.tv_add_group);
        // The settings panel opens in the same activity, with the first group's name filled in.
        row(list.findViewById(R.id.rv_group), 0).findViewById(R.id.tv_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = list.findViewById(R.id.et_group_name);
        assertEquals("Group 01", name.getText().toString());
        RecyclerView in = list.findViewById(R.id.rv_in_group), out = list.findViewById(R.id.rv_not_in_group);
        // The member lists fill after the panel opens, hence the wait; 17 is the first group's
        // share of 50 over three groups.
        TestBackend.waitFor(() -> in.getAdapter().getItemCount() == 17);
        // Switching one member moves them from the in-group list to the out-of-group list.
        row(in, 0).findViewById(R.id.iv_switch_group).performClick();
        TestBackend.waitFor(() -> in.getAdapter().getItemCount() == 16 && out.getAdapter().getItemCount() == 1);
        assertEquals("16 people in this group", text(list, R.id.tv_in_group_count));
        name.setText("Team A");
        // Done applies the new name and the smaller member list to the group's row; four titles
        // plus the open group's 16 users make 20 rows.
        click(list, R.id.tv_done);
        RecyclerView groups = list.findViewById(R.id.rv_group);
        assertEquals("Team A", text(row(groups, 0), R.id.tv_group_name));
        assertEquals("16 people", text(row(groups, 0), R.id.tv_people_count));
        assertEquals(4 + 16, groups.getAdapter().getItemCount());
        // row 17: the second group's title, after the open first group's title and 16 users
        row(groups, 17).findViewById(R.id.tv_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the second group leaves 3 titles plus 16 users, and the groups after it keep
        // their names, Group 03 and Group 04.
        click(list, R.id.tv_delete_group);
        groups = list.findViewById(R.id.rv_group);
        assertEquals(3 + 16, groups.getAdapter().getItemCount());
        assertEquals("Group 03", text(row(groups, 17), R.id.tv_group_name));
        assertEquals("Group 04", text(row(groups, 18), R.id.tv_group_name));
    }

    @Test
    public void autoSplitDealsUsersRoundTheGroupsAndManualLeavesThemOut() {
        // 50 users over 4 groups gives 13, 13, 12, 12: the first 50 mod 4 = 2 groups get one user
        // extra, as when users are dealt round the groups in turn.
        DiscussionViewModel auto = model(true, 4);
        List<GroupBean> groups = auto.getInitGroup().getValue();
        assertEquals(4, groups.size());
        int[] sizes = {13, 13, 12, 12};
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, groups.get(i).getGroupId());
            assertEquals(sizes[i], groups.get(i).getRealUsers().size());
            // Only the first group starts open, and each user's breakout id is the id of its
            // group, with ids running from 1.
            assertEquals(i == 0, groups.get(i).isExpand());
            for (RoomUserInfo user : groups.get(i).getRealUsers()) assertEquals(i + 1, user.getBreakoutId());
        }
        // The open first group shows all 13 of its users.
        assertEquals(13, groups.get(0).getShowUsers().size());

        // Manual split makes empty groups: editing the first leaves all 50 users outside it, and
        // that group starts closed.
        DiscussionViewModel manual = model(false, 2);
        manual.editGroup(manual.getInitGroup().getValue().get(0));
        assertEquals(0, manual.getInGroupUser().getValue().size());
        assertEquals(50, manual.getNotInGroupUser().getValue().size());
        assertFalse(manual.getInitGroup().getValue().get(0).isExpand());
    }

    @Test
    public void movingUsersCommitsOnlyOnDoneWithAName() {
        DiscussionViewModel model = model(false, 2);
        GroupBean first = model.getInitGroup().getValue().get(0);
        model.editGroup(first);
        // Adding sets a user's breakout id to the group's and removing resets it to 0 at once,
        // while the group's own list waits for done.
        RoomUserInfo a = model.getNotInGroupUser().getValue().get(0), b = model.getNotInGroupUser().getValue().get(1);
        model.addGroupUser(a);
        model.addGroupUser(b);
        model.removeGroupUser(a);
        assertEquals(0, a.getBreakoutId());
        assertEquals(1, b.getBreakoutId());
        assertEquals(List.of(b), model.getInGroupUser().getValue());
        assertEquals(49, model.getNotInGroupUser().getValue().size());
        assertTrue(first.getRealUsers().isEmpty());

        // An empty name refuses the commit and leaves the group's users unchanged.
        assertFalse(model.done(""));
        assertTrue(first.getRealUsers().isEmpty());
        // A named done commits the name and the in-group list, and publishes the group through
        // getUpdateGroup.
        assertTrue(model.done("Team B"));
        assertEquals("Team B", first.getGroupName());
        assertEquals(List.of(b), first.getRealUsers());
        // a closed group shows no users after the change
        assertTrue(first.getShowUsers().isEmpty());
        assertSame(first, model.getUpdateGroup().getValue());

        // an open group emptied and then refilled shows its users again
        DiscussionViewModel auto = model(true, 3);
        GroupBean open = auto.getInitGroup().getValue().get(0);
        auto.editGroup(open);
        // The loop runs over a copy because each removal changes the model's in-group list.
        for (RoomUserInfo user : new ArrayList<>(auto.getInGroupUser().getValue())) auto.removeGroupUser(user);
        // Committing the emptied group, then refilling it with one user, checks that the shown
        // list follows the real users while the group is open.
        assertTrue(auto.done("Team C"));
        auto.editGroup(open);
        RoomUserInfo back = auto.getNotInGroupUser().getValue().get(0);
        auto.addGroupUser(back);
        assertTrue(auto.done("Team C"));
        assertEquals(List.of(back), open.getShowUsers());
    }

    @Test
    public void deletingAGroupFreesItsUsersAndNewGroupsTakeFreshIds() {
        // 50 users over 3 groups gives 17, 17 and 16.
        DiscussionViewModel model = model(true, 3);
        List<GroupBean> groups = model.getInitGroup().getValue();
        GroupBean second = groups.get(1);
        model.editGroup(second);
        // Deleting publishes the deleted group's position, 1 for the second group, removes it from
        // the list and resets its users' breakout ids to 0.
        model.deleteGroup();
        assertEquals(Integer.valueOf(1), model.getDeleteGroup().getValue());
        assertEquals(2, groups.size());
        for (RoomUserInfo user : second.getRealUsers()) assertEquals(0, user.getBreakoutId());
        model.editGroup(groups.get(0));
        // 50 less the first group's 17 and the third group's 16 leaves 17 outside, exactly the
        // deleted group's freed users.
        assertEquals(17, model.getNotInGroupUser().getValue().size());
        // The new group gets id 4 although only two groups remain, so a deleted group's id is not
        // reused.
        model.addGroup();
        assertEquals(4, model.getAddGroup().getValue().getGroupId());
        assertEquals("Group 04", model.getAddGroup().getValue().getGroupName());
        assertEquals(3, groups.size());

        // a user added while the group is edited is freed too
        DiscussionViewModel manual = model(false, 2);
        manual.editGroup(manual.getInitGroup().getValue().get(0));
        RoomUserInfo added = manual.getNotInGroupUser().getValue().get(0);
        manual.addGroupUser(added);
        manual.deleteGroup();
        // The user added during the edit had taken the group's id and is reset to 0 by the delete
        // as well.
        assertEquals(0, added.getBreakoutId());
    }

    @Test
    public void breakoutCallsSplitMoveAndDissolveTheRoom() throws Exception {
        String host = TestBackend.register("13800000031", "Hana"), guest = TestBackend.register("13800000032", "Gus");
        // The host creates the room and both users join it; each join reply gives that user's id,
        // and the host's also holds the home room id checked at the end.
        String room = TestBackend.post("api/room/create/", "{\"name\":\"Split\",\"plan_begin_at\":\"2030-01-01T09:00:00Z\","
                + "\"plan_end_at\":\"2030-01-01T10:00:00Z\"}", host).getAsJsonObject("data").get("room_id").getAsString();
        JsonObject hostJoin = TestBackend.post("api/room/join/", "{\"room_id\":\"" + room + "\"}", host).getAsJsonObject("data");
        int hostId = hostJoin.get("user_id").getAsInt();
        int guestId = TestBackend.post("api/room/join/", "{\"room_id\":\"" + room + "\"}", guest).getAsJsonObject("data").get("user_id").getAsInt();
        // The test sets ImApi.token before each request to choose which user sends it.
        Service api = ImApi.instance().getService(TestBackend.baseUrl);

        RequestBreakoutNewBean split = new RequestBreakoutNewBean();
        split.room_id = room;
        // One group per user, each named after its user's id.
        for (int id : new int[]{hostId, guestId}) {
            RequestBreakoutNewBean.Group group = new RequestBreakoutNewBean.Group();
            group.name = "Room " + id;
            group.users.add(id);
            split.rooms.add(group);
        }
        ImApi.token = guest;
        // The same split request is refused with 21008 from the guest and succeeds from the host.
        assertEquals(21008, api.breakoutNew(split).execute().body().getCode());
        ImApi.token = host;
        List<ResponseBreakoutNewBean.Group> groups = api.breakoutNew(split).execute().body().getData().groups;
        // Groups are numbered from 1 in request order, so the guest's group is 2, and each group
        // gets its own lvb_room_id.
        assertEquals(2, groups.get(1).group_id);
        assertEquals("Room " + guestId, groups.get(1).name);
        assertEquals(List.of(guestId), groups.get(1).users);
        assertNotEquals(groups.get(0).lvb_room_id, groups.get(1).lvb_room_id);

        // the guest takes the host's move to group 1 (group 3 does not exist), then is called back home
        ImApi.token = guest;
        RequestBreakoutMoveMemberConfirmBean move = new RequestBreakoutMoveMemberConfirmBean();
        move.room_id = room;
        move.breakout_id = 3;
        // Confirming a move to group 3 is refused with 400, while group 1 is accepted and its id
        // echoed back.
        assertEquals(400, api.breakoutMoveMemberConfirm(move).execute().body().getCode());
        move.breakout_id = 1;
        assertEquals(1, api.breakoutMoveMemberConfirm(move).execute().body().getData().breakout_id);
        RequestBreakoutBackHomeBean back = new RequestBreakoutBackHomeBean();
        back.room_id = room;
        back.users.add(guestId);
        // The first call returns the guest as called back; the second returns no users, since the
        // guest is already home.
        assertEquals(List.of(guestId), api.breakoutBackHome(back).execute().body().getData().users);
        assertEquals(List.of(), api.breakoutBackHome(back).execute().body().getData().users);

        ImApi.token = host;
        // Dissolving returns the home room id from the host's join, and a move confirm afterwards
        // is refused with 400.
        assertEquals(hostJoin.get("home_id").getAsInt(), api.groupDissolve(new RequestBreakoutDissolveBean(room)).execute().body().getData().room_id);
        ImApi.token = guest;
        assertEquals(400, api.breakoutMoveMemberConfirm(move).execute().body().getCode());
    }

    private static DiscussionViewModel model(boolean auto, int count) {
        DiscussionViewModel model = new DiscussionViewModel(RuntimeEnvironment.getApplication());
        // init reads the auto-split flag and group count from an Intent, so the model is built
        // without an activity.
        model.init(new Intent().putExtra("isAuto", auto).putExtra("groupCount", count));
        return model;
    }

    /** Clicks a view; idling lets ButterKnife's debounce take the next click. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
