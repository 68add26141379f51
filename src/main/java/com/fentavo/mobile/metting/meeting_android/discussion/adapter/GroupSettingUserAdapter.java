/*
 * Shows a flat list of users on the group setting screen. One instance lists members and another
 * lists non-members; the isInGroup flag sets the selected state of the switch icon on every row.
 * The list lives in an AsyncListDiffer: submit diffs the new list on a background thread and sends
 * only the changed rows to this adapter, while binding and counting read the differ's current
 * list.
 */
package com.fentavo.mobile.metting.meeting_android.discussion.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemGroupingSettingUserBinding;

import java.util.List;

/**
 * 分组设置页面用户列表adapter
 */
public class GroupSettingUserAdapter extends RecyclerView.Adapter<GroupSettingUserAdapter.UserViewHolder> {

    private final boolean isInGroup;
    private final AsyncListDiffer<RoomUserInfo> mDiffer;

    public GroupSettingUserAdapter(boolean isInGroup) {
        this.isInGroup = isInGroup;
        this.mDiffer = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<RoomUserInfo>() {
            @Override
            public boolean areItemsTheSame(@NonNull RoomUserInfo oldItem, @NonNull RoomUserInfo newItem) {
                // An item counts as the same only if both the id and the breakout id match, so a
                // user whose breakout id changes is treated as one row removed and another
                // inserted.
                return oldItem.getId() == newItem.getId() && oldItem.getBreakoutId() == newItem.getBreakoutId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull RoomUserInfo oldItem, @NonNull RoomUserInfo newItem) {
                // Only the name is compared, ignoring case, so a change that affects case alone
                // does not rebind the row.
                return oldItem.getName().equalsIgnoreCase(newItem.getName());
            }
        });
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new UserViewHolder(ItemGroupingSettingUserBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder viewHolder, int i) {
        viewHolder.bind(mDiffer.getCurrentList().get(i));
    }

    @Override
    public int getItemCount() {
        // Empty until the first submit.
        return mDiffer.getCurrentList().size();
    }

    public void submit(List<RoomUserInfo> userInfoList) {
        // AsyncListDiffer ignores a list that is the same instance as the current one, so callers
        // must pass a new list object for changes to show.
        mDiffer.submitList(userInfoList);
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        private final ItemGroupingSettingUserBinding binding;

        public UserViewHolder(@NonNull ItemGroupingSettingUserBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind(RoomUserInfo userInfo) {
            binding.tvUserName.setText(userInfo.getName());
            // Every row in one adapter shows the same selected state, taken from the constructor
            // flag.
            binding.ivSwitchGroup.setSelected(isInGroup);

            binding.ivSwitchGroup.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onSwitchUserClick(userInfo);
            });
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onSwitchUserClick(RoomUserInfo userInfo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
