/*
 * Hosts the vote-creation form, with all state in CreateVoteViewModel and a data-bound layout. The
 * view model is initialised from the vote id and room id extras. Observers turn its LiveData into
 * UI changes: each emitted question list is appended as its own adapter inside a ConcatAdapter.
 * Other observers sync the anonymous switch, close the screen, or open the vote detail screen.
 * EventBus registration lasts from onCreate to onDestroy, so the screen also closes when the room
 * stops or the user is kicked out.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;

import com.fentavo.mobile.metting.meeting_android.adapter.CreateVoteAdapter;
import com.fentavo.mobile.metting.meeting_android.databinding.ActivityCreateVoteBinding;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;
import com.fentavo.mobile.metting.meeting_android.vm.CreateVoteViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateVoteActivity extends AppCompatActivity {

    private ActivityCreateVoteBinding mBinding;
    private CreateVoteViewModel mViewModel;
    /**
     * Holds one CreateVoteAdapter per question, and its position in this adapter is used as the
     * question index.
     */
    private ConcatAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mBinding = ActivityCreateVoteBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(CreateVoteViewModel.class);
        mBinding.setVm(mViewModel);
        mBinding.setLifecycleOwner(this);
        // The id defaults to 0 when absent, and a null or empty room id is passed as "".
        mViewModel.init(getIntent().getIntExtra("id", 0), ValidateTextUtil.StringNotNull(getIntent().getStringExtra("room_id")) ? getIntent().getStringExtra("room_id") : "");
        initAdapter();
        observeData();
        initListener();
    }

    private void initAdapter() {
        mAdapter = new ConcatAdapter();
        mBinding.rvVote.setAdapter(mAdapter);
    }

    private void observeData() {
        CreateVoteActivity activity = CreateVoteActivity.this;
        mViewModel.getQuestion().observe(activity, questionBeans -> {
            // Each emission appends a new adapter instead of replacing existing ones, so every
            // emitted list becomes one more question section.
            CreateVoteAdapter adapter = new CreateVoteAdapter(questionBeans);
            mAdapter.addAdapter(adapter);
            adapter.setOnItemClickListener(selectIndex -> {
                // Deleting is refused while only one section remains, so the form always keeps at
                // least one question.
                if (mAdapter.getAdapters().size() > 1) {
                    mAdapter.removeAdapter(adapter);
                    mViewModel.removeQuestion(selectIndex);
                    // After a removal, the remaining adapters are renumbered by their new
                    // position; the cast holds because only CreateVoteAdapter instances are ever
                    // added.
                    for (int i = 0; i < mAdapter.getAdapters().size(); i++) {
                        CreateVoteAdapter tmpAdapter = (CreateVoteAdapter) mAdapter.getAdapters().get(i);
                        tmpAdapter.setQuestIndex(i);
                    }
                } else {
                    Toast.makeText(CreateVoteActivity.this, "至少有一个问题", Toast.LENGTH_SHORT).show();
                }
            });
        });
        mViewModel.isAnonymousVote().observe(activity, anonymous -> {
            // setChecked fires the switch listener only when the state actually changes, which
            // writes the same value back to the view model.
            mBinding.switchAnonymousVote.setChecked(anonymous);
        });
        // Any emitted value, true or false, closes the screen.
        mViewModel.isFinish().observe(activity, isSuccess -> {
            finish();
        });
        mViewModel.startVoteDetailActivity().observe(activity, id -> {
            Intent intent = new Intent();
            intent.setClass(activity, VoteDetailActivity.class);
            intent.putExtra("id", id);
            // The detail screen is opened with type 1 along with the vote id from the view model.
            intent.putExtra("type", 1);
            startActivity(intent);
        });
    }

    private void initListener() {
        mBinding.switchAnonymousVote.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            mViewModel.setAnonymousVote(isChecked);
        });
        mBinding.ibBack.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mBinding = null;
        mViewModel = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomStop(BusDefaultEvent event) {
        // Both subscribers receive every BusDefaultEvent and each ignores all but its own
        // constant.
        if (event != BusDefaultEvent.ROOM_STOP)
            return;
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOutOfRoom(BusDefaultEvent event) {
        if (event != BusDefaultEvent.KICK_OUT_OF_ROOM)
            return;
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
