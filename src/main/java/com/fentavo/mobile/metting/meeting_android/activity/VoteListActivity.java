/*
 * Shows the room's polls in a vertical list, fetched from the service with
 * RoomLocalStatusConstants.hashRoomId on first load and again each time the activity restarts.
 * Only a user whose cached role is "host" sees the add button, which opens CreateVoteActivity.
 * Room-stop and kick-out events from the event bus close the screen.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.adapter.VoteListAdapter;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.bean.VoteListBean;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoteListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.add_vote)
    TextView addVote;

    private VoteListAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vote_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // The role is null-checked before equals, so a null role, like any role other than "host",
        // hides the add button.
        if(NormalRoomCache.getInstance().getUserInfo().getRole() != null && NormalRoomCache.getInstance().getUserInfo().getRole().equals("host")){
            addVote.setVisibility(View.VISIBLE);
        }else {
            addVote.setVisibility(View.GONE);
        }
        //创建默认的线性LayoutManager
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        // The adapter starts with an empty list so the RecyclerView has an adapter before the
        // asynchronous fetch returns; getPollList later replaces its data.
        List<VoteListBean> voteList = new ArrayList<>();
        adapter = new VoteListAdapter(this, voteList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        getPollList();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Fetching again on restart makes the list pick up polls changed while another screen,
        // such as CreateVoteActivity, was in front.
        getPollList();
    }

    private void getPollList() {
        ServiceManager.instance().getService().getPollList(RoomLocalStatusConstants.hashRoomId).enqueue(new ServiceManager.Callback<BaseResponse<List<VoteListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<VoteListBean>> res) {

                // Only a non-empty list replaces the adapter data; a null response, null data or
                // an empty list leaves the rows already shown in place.
                if(res != null && res.getData() != null && res.getData().size()> 0){
                    adapter.setData(res.getData());
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {

            }
        });
    }


    @OnClick({R.id.back,R.id.add_vote})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.add_vote:
                Intent intent = new Intent(this,CreateVoteActivity.class);
                // Passes an id of 0, where VoteResultActivity's edit button passes the id of an
                // existing poll.
                intent.putExtra("id",0);
                startActivity(intent);
                break;

        }
    }


    /**
     * 结束会议
     *
     * @param busDefaultEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomStop(BusDefaultEvent busDefaultEvent) {
        // Every BusDefaultEvent reaches both subscribers, so each one returns early unless the
        // event is its own value.
        if (busDefaultEvent != BusDefaultEvent.ROOM_STOP) {
            return;
        }
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOutOfRoom(BusDefaultEvent busDefaultEvent) {
        if (busDefaultEvent != BusDefaultEvent.KICK_OUT_OF_ROOM) {
            return;
        }
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
