/*
 * Edits one group, sharing the activity-scoped DiscussionViewModel with the group list screen. Two
 * GroupSettingUserAdapter lists show members and non-members. Tapping a row asks the ViewModel to
 * remove or add that user, and the updated lists come back through LiveData observers. Done passes
 * the edited name to the ViewModel and navigates back only when it returns true. Delete removes
 * the group and navigates back at once.
 */
package com.fentavo.mobile.metting.meeting_android.discussion.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.databinding.FragmentGroupSettingBinding;
import com.fentavo.mobile.metting.meeting_android.discussion.adapter.GroupSettingUserAdapter;
import com.fentavo.mobile.metting.meeting_android.discussion.vm.DiscussionViewModel;

/**
 * 分组编辑页面
 */
public class GroupSettingFragment extends Fragment {

    private FragmentGroupSettingBinding mBinding;

    private DiscussionViewModel mViewModel;

    private GroupSettingUserAdapter inGroupAdapter;
    private GroupSettingUserAdapter notInGroupAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentGroupSettingBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping to the activity returns the same ViewModel instance as the group list screen,
        // which is how the group chosen there reaches this screen.
        ViewModelProvider provider = new ViewModelProvider(requireActivity(), new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()));
        mViewModel = provider.get(DiscussionViewModel.class);

        // The adapters must exist before the observers run, because LiveData that already holds a
        // value delivers it to a new observer and the observers submit straight into the adapters.
        initAdapter();
        initListener();
        observeData();
    }

    private void initAdapter() {
        inGroupAdapter = new GroupSettingUserAdapter(true);
        // Rows in the member list move the user out of the group.
        inGroupAdapter.setOnItemClickListener(userInfo -> mViewModel.removeGroupUser(userInfo));
        mBinding.rvInGroup.setAdapter(inGroupAdapter);

        notInGroupAdapter = new GroupSettingUserAdapter(false);
        // Rows in the non-member list move the user into the group.
        notInGroupAdapter.setOnItemClickListener(userInfo -> mViewModel.addGroupUser(userInfo));
        mBinding.rvNotInGroup.setAdapter(notInGroupAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mBinding.back.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_groupSettingFragment_to_groupingDiscussionFragment));
        mBinding.tvDeleteGroup.setOnClickListener(v -> {
            mViewModel.deleteGroup();
            Navigation.findNavController(requireView()).navigate(R.id.action_groupSettingFragment_to_groupingDiscussionFragment);
        });

        // tapping the right compound drawable clears the group name
        mBinding.etGroupName.setOnTouchListener((v, event) -> {
            // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right
            // drawable; with none set the touch is left alone.
            Drawable drawableLeft = mBinding.etGroupName.getCompoundDrawables()[2];
            if (drawableLeft == null) return false;
            if (event.getAction() != MotionEvent.ACTION_UP) return false;
            // A tap counts as hitting the drawable when it lands within the drawable's width
            // inside the right padding. For example, with width 600, right padding 20 and drawable
            // width 40, any x above 540 clears the text. False is returned so the EditText still
            // handles the touch.
            if (event.getX() > mBinding.etGroupName.getWidth() - mBinding.etGroupName.getPaddingRight()
                    - drawableLeft.getIntrinsicWidth()) mBinding.etGroupName.setText("");
            return false;
        });

        mBinding.tvDone.setOnClickListener(v -> {
            // When done returns false the screen stays open so the user can correct the input.
            if (mViewModel.done(mBinding.etGroupName.getText().toString()))
                Navigation.findNavController(requireView()).navigate(R.id.action_groupSettingFragment_to_groupingDiscussionFragment);
        });

    }

    private void observeData() {
        // The name field is refilled each time the edited group changes, replacing any text typed
        // since.
        mViewModel.getEditGroupBean().observe(getViewLifecycleOwner(), groupBean -> mBinding.etGroupName.setText(groupBean.getGroupName()));
        mViewModel.getInGroupUser().observe(getViewLifecycleOwner(), userInfos -> {
            inGroupAdapter.submit(userInfos);
            // Only the member list shows a count.
            mBinding.tvInGroupCount.setText(getString(R.string.group_setting_people_count, userInfos.size()));
        });
        mViewModel.getNotInGroupUser().observe(getViewLifecycleOwner(), userInfos -> notInGroupAdapter.submit(userInfos));
    }
}
