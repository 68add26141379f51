/*
 * Shows one vote's detail as a list of adapters supplied by VoteDetailViewModel, which gets the
 * vote id and type from the launching Intent. The activity only reacts to LiveData from the view
 * model. A new adapter list replaces the RecyclerView adapter, a finish signal closes the page,
 * and three navigation signals open another detail page, the create-vote page or the result page
 * with an id. It is registered on the default EventBus from onCreate to onDestroy, so a room stop
 * or kick-out event closes it.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;

import com.fentavo.mobile.metting.meeting_android.databinding.ActivityVoteDetailBinding;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.vm.VoteDetailViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoteDetailActivity extends AppCompatActivity {


    private ActivityVoteDetailBinding mBinding;
    private VoteDetailViewModel mViewModel;
    private ConcatAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        EventBus.getDefault().register(this);
        mBinding = ActivityVoteDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // The view model is scoped to this activity through the given factory, so it is kept
        // across configuration changes of this screen.
        mViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(VoteDetailViewModel.class);
        mBinding.setVm(mViewModel);
        mBinding.setLifecycleOwner(this);

        // Missing id or type extras are passed to init as 0.
        mViewModel.init(getIntent().getIntExtra("id", 0), getIntent().getIntExtra("type", 0));
        initListener();
        observeData();
    }

    private void initListener() {
        mBinding.ibBack.setOnClickListener(v -> finish());
    }

    private void observeData() {
        mViewModel.getDetailAdapters().observe(this, adapters -> {
            // Each emitted list builds a fresh ConcatAdapter that replaces the previous one, so
            // rows appear in the order of the list.
            mAdapter = new ConcatAdapter(adapters);
            mBinding.rv.setAdapter(mAdapter);
        });
        mViewModel.isFinish().observe(this, finish -> finish());

        mViewModel.startVoteDetailActivity().observe(this, id -> {
            Intent intent = new Intent();
            intent.setClass(this, VoteDetailActivity.class);
            intent.putExtra("id", id);
            // Opens a further detail page for the given id, with type fixed at 3 whatever this
            // page's own type is.
            intent.putExtra("type", 3);
            startActivity(intent);
        });
        mViewModel.startCreateVoteActivity().observe(this, id -> {
            Intent intent = new Intent(VoteDetailActivity.this, CreateVoteActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        });
        mViewModel.startVoteResultActivity().observe(this, id -> {
            Intent intent = new Intent(VoteDetailActivity.this, VoteResultActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        mBinding = null;
        mViewModel = null;
    }

    /**
     * EventBus passes every BusDefaultEvent to both handlers, so each one returns early unless the
     * event is the one it handles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomStop(BusDefaultEvent event) {
        if (event != BusDefaultEvent.ROOM_STOP) return;
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOutOfRoom(BusDefaultEvent event) {
        if (event != BusDefaultEvent.KICK_OUT_OF_ROOM) return;
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
