/*
 * Shows one group as a collapsible card inside a RecyclerView. Position 0 is a header with the
 * group name, member count, a setting button and an expand arrow; positions 1 to n are the users
 * in the group's showUsers list. Expanding copies realUsers into showUsers and notifies an
 * insertion; collapsing notifies a removal and then clears showUsers, so the item count stays
 * equal to showUsers size plus one. Taps on the setting button and on a user's switch icon go to
 * an optional listener set by the host screen.
 */
package com.fentavo.mobile.metting.meeting_android.discussion.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemGroupingDiscussionTitleBinding;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemGroupingDiscussionUserBinding;
import com.fentavo.mobile.metting.meeting_android.discussion.bean.GroupBean;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the host and changed in place by the expand toggle; every count and position
     * below is read from its showUsers list.
     */
    private final GroupBean groupBean;

    public GroupAdapter(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type -1 comes from getItemViewType for position 0 only, so exactly one header is
        // created per group.
        if (i == -1) return new TitleViewHolder(ItemGroupingDiscussionTitleBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        else return new UserViewHolder(ItemGroupingDiscussionUserBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // User rows are offset by one for the header. With 3 shown users, positions 1 to 3 map to
        // list indexes 0 to 2, and only position 3 is passed as last.
        if (viewHolder instanceof TitleViewHolder) ((TitleViewHolder) viewHolder).bind();
        else ((UserViewHolder) viewHolder).bind(groupBean.getShowUsers().get(i - 1), i == groupBean.getShowUsers().size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return -1;
        else return 0;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so a collapsed or empty group still shows its title row.
        return groupBean.getShowUsers().size() + 1;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        private final ItemGroupingDiscussionTitleBinding binding;

        public TitleViewHolder(@NonNull ItemGroupingDiscussionTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind() {
            // With no shown users the header is the whole card and gets all four corners rounded;
            // otherwise only its top corners are rounded and the last user row closes the card.
            binding.rlMain.setBackground(ResourcesCompat.getDrawable(binding.getRoot().getResources(), groupBean.getShowUsers().size() == 0 ? R.drawable.bg_rectangle_radius_4dp : R.drawable.bg_rectangle_top_left_right_radius_4dp, null));
            binding.tvGroupName.setText(groupBean.getGroupName());
            // The count is taken from realUsers, so it stays the same while the group is
            // collapsed.
            binding.tvPeopleCount.setText(binding.getRoot().getContext().getString(R.string.group_people_count, groupBean.getRealUsers().size()));

            binding.tvSetting.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onSettingClick(groupBean);
            });

            binding.ivExpand.setImageDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), groupBean.isExpand() ? R.mipmap.ic_up_arrow : R.mipmap.ic_down_arrow, null));
            binding.ivExpand.setOnClickListener(v -> {
                // The arrow only responds once a listener has been set.
                if (onItemClickListener == null) return;
                // An empty group cannot expand; a toast is shown and the state is left unchanged.
                if (groupBean.getRealUsers().size() == 0) ToastUtil.showLongText("暂无组员");
                else {
                    if (groupBean.isExpand()) {
                        // The removal is notified with the size read before clearing. With 4 shown
                        // users, positions 1 to 4 are removed, and the clear then makes the item
                        // count 1.
                        notifyItemRangeRemoved(1, groupBean.getShowUsers().size());
                        groupBean.getShowUsers().clear();
                    } else {
                        // The list is filled first so the notified range covers the new rows and
                        // getItemCount already agrees with it.
                        groupBean.getShowUsers().addAll(groupBean.getRealUsers());
                        notifyItemRangeInserted(1, groupBean.getShowUsers().size());
                    }

                    // The flag flips only after the list has changed, and the arrow and header
                    // background are then redrawn from the new state.
                    groupBean.setExpand(!groupBean.isExpand());
                    binding.ivExpand.setImageDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), groupBean.isExpand() ? R.mipmap.ic_up_arrow : R.mipmap.ic_down_arrow, null));
                    binding.rlMain.setBackground(ResourcesCompat.getDrawable(binding.getRoot().getResources(), groupBean.isExpand() ? R.drawable.bg_rectangle_top_left_right_radius_4dp : R.drawable.bg_rectangle_radius_4dp, null));
                }
            });
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private final ItemGroupingDiscussionUserBinding binding;

        public UserViewHolder(@NonNull ItemGroupingDiscussionUserBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind(RoomUserInfo userInfo, boolean isLast) {
            // The last row takes the bottom-rounded shape; the other rows get a plain white fill,
            // so the rows and header together form one card.
            binding.rlMain.setBackground(isLast ? ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.bg_rectangle_bottom_left_right_radius_4dp, null) : new ColorDrawable(Color.WHITE));
            binding.tvUserName.setText(userInfo.getName());

            binding.ivSwitchGroup.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onSwitchUserClick(userInfo);
            });
        }
    }

    /**
     * Null until setOnItemClickListener is called; every click handler checks it before use.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Lets the host find this group's adapter among several by id.
     */
    public int getGroupId() {
        return groupBean.getGroupId();
    }

    public interface OnItemClickListener {
        void onSettingClick(GroupBean bean);

        void onSwitchUserClick(RoomUserInfo userInfo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
