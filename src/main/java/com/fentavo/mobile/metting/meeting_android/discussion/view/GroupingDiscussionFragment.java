/*
 * Lists all groups in one scrolling RecyclerView by placing one GroupAdapter per group inside a
 * ConcatAdapter. Initial groups, added and deleted groups and group updates arrive as LiveData
 * from the activity-scoped DiscussionViewModel. Opening a group's setting stores that group in the
 * ViewModel and navigates to the setting screen. When the discussion starts, the activity finishes
 * with RESULT_OK.
 */
package com.fentavo.mobile.metting.meeting_android.discussion.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.databinding.FragmentGroupingDiscussionBinding;
import com.fentavo.mobile.metting.meeting_android.discussion.adapter.GroupAdapter;
import com.fentavo.mobile.metting.meeting_android.discussion.bean.GroupBean;
import com.fentavo.mobile.metting.meeting_android.discussion.vm.DiscussionViewModel;

/**
 * 分组讨论列表页面
 */
public class GroupingDiscussionFragment extends Fragment {

    private FragmentGroupingDiscussionBinding mBinding;

    private DiscussionViewModel mViewModel;

    private ConcatAdapter mAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentGroupingDiscussionBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProvider provider = new ViewModelProvider(requireActivity(), new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()));
        // Scoped to the activity so the setting screen sees the same groups and edited group.
        mViewModel = provider.get(DiscussionViewModel.class);
        // once per activity: a view made again on coming back from a group's setting keeps the groups
        if (mViewModel.getInitGroup().getValue() == null) mViewModel.init(requireActivity().getIntent());

        initAdapter();
        initListener();
        observerData();
    }

    private void initAdapter() {
        // Child adapters are added in group order, so a child's index in this adapter matches that
        // group's index in the init group list.
        mAdapter = new ConcatAdapter();
        mBinding.rvGroup.setAdapter(mAdapter);
    }

    private void initListener() {
        mBinding.back.setOnClickListener(v -> requireActivity().finish());
        mBinding.tvAddGroup.setOnClickListener(v -> mViewModel.addGroup());
        mBinding.tvStartDiscussion.setOnClickListener(v -> mViewModel.startDiscussion());
    }

    private void observerData() {
        // A view made again gets a new ConcatAdapter, and this observer fills it with one adapter
        // per group already held.
        mViewModel.getInitGroup().observe(getViewLifecycleOwner(), groupBeans -> addGroup(groupBeans.toArray(new GroupBean[0])));
        // A view made again gets the last add/delete once more, though the groups above hold it already.
        mViewModel.getAddGroup().observe(getViewLifecycleOwner(), groupBean -> { if (mAdapter.getAdapters().size() < mViewModel.getInitGroup().getValue().size()) addGroup(groupBean); });
        // The value is used as a child index. With 2 groups left and 3 adapters, the adapter at
        // that index is removed; once the counts match, a replayed delete is ignored.
        mViewModel.getDeleteGroup().observe(getViewLifecycleOwner(), integer -> { if (mAdapter.getAdapters().size() > mViewModel.getInitGroup().getValue().size()) mAdapter.removeAdapter(mAdapter.getAdapters().get(integer)); });
        // Started: the grouping screens close back to the meeting.
        mViewModel.getDiscussionStarted().observe(getViewLifecycleOwner(), started -> {
            // The result tells the calling screen that the discussion started.
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        });
        mViewModel.getUpdateGroup().observe(getViewLifecycleOwner(), groupBean -> {
            // The matching group's adapter is found by id and all its rows are redrawn, so name,
            // count and user changes show.
            for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter : mAdapter.getAdapters()) {
                if (((GroupAdapter) adapter).getGroupId() == groupBean.getGroupId()) adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Takes varargs so the initial list and a single added group go through the same setup.
     */
    private void addGroup(GroupBean... groupBeans) {
        for (GroupBean groupBean : groupBeans) {
            GroupAdapter adapter = new GroupAdapter(groupBean);
            adapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
                @Override
                public void onSettingClick(GroupBean groupBean) {
                    // The group is stored before navigating so the setting screen can read it from
                    // the shared ViewModel.
                    mViewModel.editGroup(groupBean);
                    Navigation.findNavController(requireView()).navigate(R.id.action_groupingDiscussionFragment_to_groupSettingFragment);
                }

                @Override
                public void onSwitchUserClick(RoomUserInfo userInfo) {
                }
            });
            mAdapter.addAdapter(adapter);
        }
    }
}
