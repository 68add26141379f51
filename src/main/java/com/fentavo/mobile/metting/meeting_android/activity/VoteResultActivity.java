/*
 * Shows the results of one poll, chosen by the "id" extra, and gives the host controls that depend
 * on the poll's status. Each host action (start again, stop, publish or withdraw results) posts a
 * map holding the id to the service. On success it updates the controls and sends a control signal
 * through MeetingRoomManger to RoomLocalStatusConstants.homeRoomId, built by
 * getSendLvbMsgVoteBean. A "poll_commit" string on the event bus makes a host reload the results,
 * and room-stop or kick-out events close the screen.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.meeting.manager.MeetingRoomManger;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.adapter.VoteResultAdapter;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.bean.SendLvbMsgVoteBean;
import com.fentavo.mobile.metting.meeting_android.bean.VoteResultBean;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoteResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.anonymous_tv)
    TextView anonymousTv;
    @BindView(R.id.host_ll)
    LinearLayout hostLl;
    @BindView(R.id.publish_results_tv)
    TextView publishResultsTv;
    @BindView(R.id.delete_vote)
    TextView deleteVote;

    private VoteResultAdapter adapter;
    /**
     * Poll id taken from the launching intent; it is used in every request map and in the vote_id
     * of every signal.
     */
    private int id;
    /**
     * The value the next publish request sends as "share". initView overwrites the initial true,
     * and each accepted publish flips it.
     */
    private boolean isPollShare = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vote_result;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // A missing extra gives 0, which is then sent to the service as is.
        id = getIntent().getIntExtra("id", 0);
        // An "isShare" of true means results are already shared, so the next publish sends false.
        isPollShare = !getIntent().getBooleanExtra("isShare", false);
        //创建默认的线性LayoutManager
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        // An empty bean gives the adapter something to bind before getPollResult delivers the real
        // data.
        VoteResultBean voteList = new VoteResultBean();
        adapter = new VoteResultAdapter(this, voteList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        getPollResult();
    }

    private void getPollResult() {
        ServiceManager.instance().getService().getPollResult(id).enqueue(new ServiceManager.Callback<BaseResponse<VoteResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<VoteResultBean> res) {

                // Only data with at least one question updates the title, anonymity label,
                // controls and adapter; otherwise the screen keeps its current state.
                if (res != null && res.getData() != null && res.getData().getQuestions().size() > 0) {
                    titleTv.setText(res.getData().getTitle());
                    if (res.getData().isIs_anonymous()) {
                        anonymousTv.setText(getResources().getString(R.string.anonymous));
                    } else {
                        anonymousTv.setText(getResources().getString(R.string.non_anonymous));
                    }

                    // For status 1 the host sees the delete button and hostLl keeps its current
                    // visibility; for any other status the host sees hostLl with the publish text.
                    // Non-hosts get the matching control hidden in both branches.
                    if(res.getData().getStatus()==1){
                        if("host".equals(NormalRoomCache.getInstance().getUserInfo().getRole())){
                            deleteVote.setVisibility(View.VISIBLE);
                        }else{
                            deleteVote.setVisibility(View.GONE);
                        }
                    }else {
                        if("host".equals(NormalRoomCache.getInstance().getUserInfo().getRole())){
                            hostLl.setVisibility(View.VISIBLE);
                            // The button text follows the stored value, which starts from the
                            // launching intent's "isShare" and flips after each accepted publish.
                            if (isPollShare) {
                                publishResultsTv.setText(getResources().getString(R.string.publish_results));
                            } else {
                                publishResultsTv.setText(getResources().getString(R.string.stop_publish_results));
                            }
                        }else{
                            hostLl.setVisibility(View.GONE);
                        }
                    }
                    adapter.setData(res.getData());
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {

            }
        });
    }

    private void setPollStop() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceManager.instance().getService().setPollStop(map).enqueue(new ServiceManager.Callback<BaseResponse<VoteResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<VoteResultBean> res) {
                // These are the same visibilities getPollResult gives a host for a status other
                // than 1, so the screen switches without reloading; the "poll_stop" signal then
                // goes to the room.
                hostLl.setVisibility(View.VISIBLE);
                deleteVote.setVisibility(View.GONE);
                MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("poll_stop").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {

            }
        });
    }

    private void pollStart() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceManager.instance().getService().pollStart(map).enqueue(new ServiceManager.Callback<BaseResponse<VoteResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<VoteResultBean> res) {
                // The reload is asynchronous, so the visibilities set just below apply first, and
                // the reload's callback applies its own status rule when it returns.
                getPollResult();
                MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("poll_start").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                hostLl.setVisibility(View.GONE);
                deleteVote.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {

            }
        });
    }

    private void pollShare() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Worked example: launched with isShare false, isPollShare is true, so the request sends
        // share=true. On success the field becomes false, the button reads stop_publish_results
        // and "poll_publishResult" is sent. The next tap sends false and reverses all three.
        map.put("share", isPollShare);
        ServiceManager.instance().getService().pollShare(map).enqueue(new ServiceManager.Callback<BaseResponse<VoteResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<VoteResultBean> res) {
                // The branch tests the value that was just sent, because the field is flipped only
                // here after a successful response. A failed request leaves both the field and the
                // text unchanged.
                if (isPollShare) {
                    isPollShare = false;
                    publishResultsTv.setText(getResources().getString(R.string.stop_publish_results));
                    MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("poll_publishResult").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                } else {
                    isPollShare = true;
                    publishResultsTv.setText(getResources().getString(R.string.publish_results));
                    MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("poll_stopPublishResult").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {

            }
        });
    }


    @OnClick({R.id.back, R.id.edit_vote_tv, R.id.delete_vote, R.id.again_vote_tv, R.id.publish_results_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit_vote_tv:
                Intent intent = new Intent();
                intent.setClass(this, CreateVoteActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                // Finishing here means backing out of the editor does not return to this screen.
                finish();
                break;
            case R.id.again_vote_tv:
                pollStart();
                break;
            case R.id.delete_vote:
                setPollStop();
                break;
            case R.id.publish_results_tv:
                pollShare();
                break;
            default:
                break;

        }
    }

    /**
     * Builds the signal shared by all host actions: kind "msg_control", type "ctl_custom_signal",
     * the given subType, and data mapping "vote_id" to the id as a string. For example, id 12
     * gives "12". Callers serialize it with toJsonString before sending.
     */
    private SendLvbMsgVoteBean getSendLvbMsgVoteBean(String subType) {
        SendLvbMsgVoteBean sendLvbMsgVoteBean = new SendLvbMsgVoteBean();
        sendLvbMsgVoteBean.setKind("msg_control");
        sendLvbMsgVoteBean.setSubType(subType);
        sendLvbMsgVoteBean.setType("ctl_custom_signal");
        Map<Object, Object> data = new HashMap<>();
        data.put("vote_id", id + "");
        sendLvbMsgVoteBean.setData(data);
        return sendLvbMsgVoteBean;
    }

    /**
     * Receives every String posted on the bus. The StringNotNull check guards the equals call, and
     * only a host reloads on "poll_commit", so non-hosts' screens keep the results they loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pollCommit(String subType) {
        if (ValidateTextUtil.StringNotNull(subType)) {
            if (subType.equals("poll_commit")) {
                if ("host".equals(NormalRoomCache.getInstance().getUserInfo().getRole())) {
                    getPollResult();
                }
            }
        }
    }

    /**
     * 结束会议
     *
     * @param busDefaultEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomStop(BusDefaultEvent busDefaultEvent) {
        // Both bus handlers receive every BusDefaultEvent and return early unless it is their own
        // value. finish runs inside try so an exception there is printed and not thrown out of the
        // handler.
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
