/*
 * Holds the state for sorting meeting participants into breakout groups and publishes each change
 * through LiveData. init must run first, because it creates users and groupBeans from the room
 * cache and can deal users into groups round-robin. editGroup opens one group. addGroupUser and
 * removeGroupUser then move users between the in-group and out-of-group lists, and done or
 * deleteGroup commit the edit back into groupBeans. Each user's breakoutId is the shared state: 0
 * means ungrouped, and any other value is a group id, which is how the out-of-group list is
 * rebuilt. startDiscussion sends each group's name and real user ids to the IM service.
 */
package com.fentavo.mobile.metting.meeting_android.discussion.vm;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.meeting.im.net.ErrorBody;
import com.fentavo.meeting.im.net.ImApi;
import com.fentavo.meeting.im.net.client.request.RequestBreakoutNewBean;
import com.fentavo.meeting.im.net.client.response.ResponseBreakoutNewBean;
import com.fentavo.meeting.im.net.client.response.RtmResponse;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.discussion.bean.GroupBean;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DiscussionViewModel extends AndroidViewModel {

    // 分组数
    private int groupCount;
    // 所有用户
    private List<RoomUserInfo> users;
    // 所有分组信息
    private List<GroupBean> groupBeans;

    // 初始化分组信息，带mock用户信息
    private final MutableLiveData<List<GroupBean>> initGroup = new MutableLiveData<>();
    // 添加分组
    private final MutableLiveData<GroupBean> addGroup = new MutableLiveData<>();
    // 编辑分组
    private final MutableLiveData<GroupBean> editGroupBean = new MutableLiveData<>();
    // 删除分组
    private final MutableLiveData<Integer> deleteGroup = new MutableLiveData<>();
    // 组内用户
    private final MutableLiveData<List<RoomUserInfo>> inGroupUser = new MutableLiveData<>();
    // 组外用户
    private final MutableLiveData<List<RoomUserInfo>> notInGroupUser = new MutableLiveData<>();
    // 每组更新用户
    private final MutableLiveData<GroupBean> updateGroup = new MutableLiveData<>();
    // 开始讨论成功
    private final MutableLiveData<Boolean> discussionStarted = new MutableLiveData<>();
    /**
     * The application context is held weakly and used only for string resources and toasts;
     * onCleared clears it.
     */
    private final WeakReference<Context> mContext;


    public DiscussionViewModel(@NonNull Application application) {
        super(application);
        mContext = new WeakReference<>(application.getApplicationContext());
    }



    /**
     * Defaults are auto-assign on and 3 groups. The users are the meeting's, all starting with
     * breakoutId 0 (ungrouped).
     */
    public void init(Intent intent) {
        boolean isAuto = intent.getBooleanExtra("isAuto", true);
        groupCount = intent.getIntExtra("groupCount", 3);
        // 默认置会议中的所有人员信息
        users = NormalRoomCache.getInstance().getAllUserMap().getSortValues();
        for (RoomUserInfo roomUserInfo : users) {
            roomUserInfo.setBreakoutId(0);// 现在初始全是非分组，breakoutId为0，刷新的时候也用到
        }

        groupBeans = new ArrayList<>();
        for (int i = 0; i < groupCount; i++) {
            GroupBean groupBean = new GroupBean();
            groupBean.setGroupId(i + 1);// GroupId的id值均后移一个位置，0表示未分组
            groupBean.setGroupName(mContext.get().getString(
                    R.string.default_group_name,
                    String.format(Locale.getDefault(), "%02d", i + 1)));
            groupBean.setShowUsers(new ArrayList<>());
            groupBean.setRealUsers(new ArrayList<>());
            groupBeans.add(groupBean);
        }

        // 默认置自动分配用户
        if (isAuto) {
            // Deals users round-robin by index. With 7 users and 3 groups, users 0, 3 and 6 go to
            // group 1, users 1 and 4 to group 2, and users 2 and 5 to group 3.
            for (int i = 0; i < users.size(); i++) {
                // 这里也要将组id后移一个位置
                users.get(i).setBreakoutId((i % groupCount) + 1);
                groupBeans.get(i % groupCount).getRealUsers().add(users.get(i));
            }
            // 默认展开第一个组
            groupBeans.get(0).getShowUsers().addAll(groupBeans.get(0).getRealUsers());
            // Only an expanded group has its show list filled, and done() refreshes only an
            // expanded group.
            groupBeans.get(0).setExpand(true);
        }

        // 初始化groupName以及相关参与者信息
        initGroup.setValue(groupBeans);
    }


    /**
     * 添加分组，手动在缓存数据中添加数据，不需要再次进行初始化
     */
    public void addGroup() {
        // deleteGroup never lowers groupCount, so a new id stays above all earlier ones. With
        // groups 1 to 3 and group 2 deleted, the next group added gets id 4.
        groupCount++;
        GroupBean groupBean = new GroupBean();
        groupBean.setGroupId(groupCount);
        groupBean.setGroupName(mContext.get().getString(
                R.string.default_group_name,
                String.format(Locale.getDefault(), "%02d", groupCount)));
        groupBean.setShowUsers(new ArrayList<>());
        groupBean.setRealUsers(new ArrayList<>());
        groupBeans.add(groupBean);
        addGroup.setValue(groupBean);
    }

    /**
     * 开始讨论
     */
    public void startDiscussion() {
        RequestBreakoutNewBean request = new RequestBreakoutNewBean();
        request.room_id = RoomLocalStatusConstants.hashRoomId;
        // The request takes groups in groupBeans order and uses realUsers, not the shown subset,
        // so collapsed groups still send all their members.
        for (GroupBean groupBean : groupBeans) {
            RequestBreakoutNewBean.Group group = new RequestBreakoutNewBean.Group();
            group.name = groupBean.getGroupName();
            for (RoomUserInfo user : groupBean.getRealUsers()) {
                group.users.add(user.getId());
            }
            request.rooms.add(group);
        }
        // ImApi.Callback toasts the errors itself.
        ImApi.instance().getService().breakoutNew(request).enqueue(new ImApi.Callback<RtmResponse<ResponseBreakoutNewBean>>() {
            @Override
            public void onSuccess(RtmResponse<ResponseBreakoutNewBean> data) {
                // Only success is published; an error leaves discussionStarted unchanged.
                discussionStarted.setValue(true);
            }

            @Override
            public void onError(ErrorBody errorInfo, Throwable e) {
            }
        });
    }

    /**
     * 编辑某一个房间
     */
    public void editGroup(GroupBean groupBean) {
        // The in-group list is a copy, so adds and removes do not touch the group's realUsers
        // until done commits them.
        editGroupBean.setValue(groupBean);// 当前正在编辑的分组
        // 默认将从列表中过来的人先展示
        inGroupUser.setValue(new ArrayList<>(groupBean.getRealUsers()));
        // 组外用户应遍历用户表
        List<RoomUserInfo> tmpNotInGroupUser = new ArrayList<>();
        for (RoomUserInfo tmpUser : users) {// 这里是本次会议中的全局user 不会因为删除而有所变动，只会改变或增加
            if (tmpUser.getBreakoutId() == 0) {// 如果是组外用户（0），则添加
                tmpNotInGroupUser.add(tmpUser);
            }
        }
        notInGroupUser.setValue(tmpNotInGroupUser);
    }

    /**
     * 删除当前编辑的分组
     */
    public void deleteGroup() {
        // Nothing happens unless a group is being edited.
        if (editGroupBean.getValue() == null) {
            return;
        }
        for (int i = 0; i < groupBeans.size(); i++) {
            // Groups are matched by id, so the GroupBean held for editing need not be the same
            // object as the one in the list.
            if (groupBeans.get(i).getGroupId() == editGroupBean.getValue().getGroupId()) {// 找到要删除的分组
                // 进一步将这个组的用户全部置为未分组用户
                for (RoomUserInfo user : users) {
                    if (user.getBreakoutId() == editGroupBean.getValue().getGroupId()) {
                        user.setBreakoutId(0);// 所有用户全部置为未分组信息
                    }
                }
                // Removing inside the loop is safe only because of the break that follows. The
                // index posted is the group's position before removal, for observers to remove the
                // same row.
                groupBeans.remove(i);// 将其移除
                deleteGroup.setValue(i);// 返回下标就好
                break;
            }
        }
    }

    /**
     * 左右转换 增加
     */
    public void addGroupUser(RoomUserInfo user) {
        updateInGroupAndNotInGroupUser(true, user);
    }

    /**
     * 左右转换 减少
     */
    public void removeGroupUser(RoomUserInfo user) {
        updateInGroupAndNotInGroupUser(false, user);
    }


    /**
     * 编辑分组的时候需要左右同时更新
     */
    private void updateInGroupAndNotInGroupUser(boolean add, RoomUserInfo user) {
        List<RoomUserInfo> newInGroup;
        if (add) {
            user.setBreakoutId(Objects.requireNonNull(editGroupBean.getValue()).getGroupId());// 为了刷新取的值，这里一定有值，不会有空指针
            // A new list is built each time so that observers receive a fresh instance rather than
            // the one they already hold.
            newInGroup = new ArrayList<>(inGroupUser.getValue());
            newInGroup.add(user);// 添加到新创建的列表中
        } else {
            user.setBreakoutId(0);// 为了后面刷新进行设置值
            // 在组内删除这个用户
            newInGroup = new ArrayList<>();
            for (RoomUserInfo inUser : Objects.requireNonNull(inGroupUser.getValue())) {
                // Removal matches the same user object only.
                if (inUser == user) {
                    continue;
                }
                newInGroup.add(inUser);
            }
        }
        // The user's breakoutId is set before the out-of-group list is rebuilt below, so that scan
        // already sees the move.
        inGroupUser.setValue(newInGroup);

        // 组内和组外用户是互补的，有分组则无未分组
        List<RoomUserInfo> newNotInGroup = new ArrayList<>();
        for (RoomUserInfo newUser : users) {// users是一个全局的数组，包含所有的用户信息，分组后只会有变更，不会删除
            if (newUser.getBreakoutId() == 0) {// 如果是组外用户，则添加
                newNotInGroup.add(newUser);
            }
        }
        notInGroupUser.setValue(newNotInGroup);
    }


    /**
     * 编辑单个分组关闭
     */
    public boolean done(String groupName) {
        // A blank name shows a hint and returns false, leaving the edit open and the group
        // unchanged.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtil.showLongText(mContext.get().getString(R.string.hint_input_group_name));
            return false;
        }
        if (editGroupBean.getValue() != null) {
            editGroupBean.getValue().setGroupName(groupName);// 将更改的值更新进去
            // The group's breakoutIds were already updated user by user during editing; only
            // realUsers is replaced here.
            editGroupBean.getValue().getRealUsers().clear();// 将groupBean中的记录清空
            editGroupBean.getValue().getRealUsers().addAll(Objects.requireNonNull(inGroupUser.getValue()));// 将更新后的记录添加进去
            // Only an expanded group gets its shown users replaced, even when it shows none yet.
            if (editGroupBean.getValue().isExpand()) {
                editGroupBean.getValue().getShowUsers().clear();
                editGroupBean.getValue().getShowUsers().addAll(Objects.requireNonNull(inGroupUser.getValue()));// 对应编辑之后的展开数组，若未展开不会对其进行添加，展开之后会更新
            }
            updateGroup.setValue(editGroupBean.getValue());// 通知相应位置更新
        }
        return true;
    }


    /**
     * The getters expose each stream as read-only LiveData, so only this class can post values.
     */
    public LiveData<List<GroupBean>> getInitGroup() {
        return initGroup;
    }

    public LiveData<GroupBean> getAddGroup() {
        return addGroup;
    }

    public LiveData<GroupBean> getEditGroupBean() {
        return editGroupBean;
    }

    public LiveData<Integer> getDeleteGroup() {
        return deleteGroup;
    }

    public LiveData<List<RoomUserInfo>> getInGroupUser() {
        return inGroupUser;
    }

    public LiveData<List<RoomUserInfo>> getNotInGroupUser() {
        return notInGroupUser;
    }

    public LiveData<GroupBean> getUpdateGroup() {
        return updateGroup;
    }

    public LiveData<Boolean> getDiscussionStarted() {
        return discussionStarted;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        mContext.clear();
    }
}
