/*
 * Drives a screen that shows one poll and lets the user start, edit, delete or answer it. init
 * stores the poll id and, by vote state, loads either the blank poll or the already-answered poll.
 * The response is copied into a list of VoteDetailBean kept in beans, and each bean is wrapped in
 * its own VoteDetailAdapter published through detailAdapters. The user actions send a network
 * request, and on success set LiveData that carry the poll id for navigation, then set isFinish.
 * init must run first, because every action reads the id it stores and submit reads the selection
 * state held in beans.
 */
package com.fentavo.mobile.metting.meeting_android.vm;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fentavo.meeting.manager.MeetingRoomManger;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.adapter.VoteDetailAdapter;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.bean.SendLvbMsgVoteBean;
import com.fentavo.mobile.metting.meeting_android.bean.VideoDetailBean;
import com.fentavo.mobile.metting.meeting_android.bean.VoteDetailBean;
import com.fentavo.mobile.metting.meeting_android.bean.VoteResultBean;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteDetailViewModel extends AndroidViewModel {
    /**
     * Bound to the view; set from the poll title in either load response.
     */
    public MutableLiveData<String> voteTitle = new MutableLiveData<>();
    /**
     * Holds a View visibility constant, not a boolean; both visibility fields start GONE, and vote
     * state 3 leaves them that way.
     */
    public MutableLiveData<Integer> isHostShow = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> isOtherShow = new MutableLiveData<>(View.GONE);
    /**
     * Holds a localized label chosen from the poll's anonymous flag, not the flag itself.
     */
    public MutableLiveData<String> isAnonymous = new MutableLiveData<>();
    /**
     * Poll id stored by init; every request, navigation event and signal message uses it, so it is
     * 0 until init runs.
     */
    private int id;
    private WeakReference<Context> mContext;
    /**
     * Stays null until a load response with at least one question arrives; pollCommit sends
     * nothing while it is null or empty, and the same bean objects are handed to the adapters.
     */
    private List<VoteDetailBean> beans;
    private final MutableLiveData<List<VoteDetailAdapter>> detailAdapters = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isFinish = new MutableLiveData<>();
    /**
     * The three navigation fields below each carry the poll id to whoever observes the matching
     * start getter; they are set just before isFinish.
     */
    private final MutableLiveData<Integer> voteDetailActivity = new MutableLiveData<>();
    private final MutableLiveData<Integer> createVoteActivity = new MutableLiveData<>();
    private final MutableLiveData<Integer> voteResultActivity = new MutableLiveData<>();

    public VoteDetailViewModel(@NonNull Application application) {
        super(application);
        mContext = new WeakReference<>(application.getApplicationContext());
    }

    /**
     * voteState 1 shows the host controls and loads blank options unchecked, 2 shows the other
     * controls and loads blank options with isChecked true, 3 loads the stored answers, and any
     * other value loads nothing; for example init(7, 2) makes isOtherShow VISIBLE and requests
     * detail for poll 7.
     */
    public void init(int id, int voteState) {
        this.id = id;
        switch (voteState) {
            case 1:
                isHostShow.setValue(View.VISIBLE);
                isOtherShow.setValue(View.GONE);
                pollDetail(id, false);
                break;
            case 2:
                isHostShow.setValue(View.GONE);
                isOtherShow.setValue(View.VISIBLE);
                pollDetail(id, true);
                break;
            case 3:
                pollAnswer(id, false);
                break;
            default:
                break;
        }
    }

    /**
     * 查看
     */
    private void pollDetail(int id, boolean isChecked) {

        // Copies the response into fresh beans, one per question, with every option's selection
        // cleared so the user starts from a blank ballot.
        ServiceManager.instance().getService().pollDetail(id).enqueue(new ServiceManager.Callback<BaseResponse<VideoDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<VideoDetailBean> res) {
                if (res != null && res.getData() != null) {
                    voteTitle.setValue(res.getData().getTitle());
                    if (res.getData().isIs_anonymous()) {
                        isAnonymous.setValue(getApplication().getResources().getString(R.string.anonymous));
                    } else {
                        isAnonymous.setValue(getApplication().getResources().getString(R.string.non_anonymous));
                    }
                    // An empty or null question list leaves beans and detailAdapters as they were
                    // rather than clearing them.
                    if (res.getData().getQuestions() != null && res.getData().getQuestions().size() > 0) {
                        beans = new ArrayList<>();
                        for (int i = 0; i < res.getData().getQuestions().size(); i++) {
                            VoteDetailBean bean = new VoteDetailBean();
                            // Index is the loop position, and a question is added only when it has
                            // options, so with three questions where the second has none, beans
                            // hold indexes 0 and 2.
                            bean.setIndex(i);
                            bean.setId(res.getData().getQuestions().get(i).getId());
                            bean.setSingle(res.getData().getQuestions().get(i).isIs_single());
                            bean.setTitle(res.getData().getQuestions().get(i).getContent());
                            List<VoteDetailBean.Option> options = new ArrayList<>();
                            if (res.getData().getQuestions().get(i) != null && res.getData().getQuestions().get(i).getOptions().size() > 0) {
                                for (int j = 0; j < res.getData().getQuestions().get(i).getOptions().size(); j++) {
                                    VoteDetailBean.Option option = new VoteDetailBean.Option();
                                    option.setContent(res.getData().getQuestions().get(i).getOptions().get(j).getContent());
                                    option.setSelect(false);
                                    option.setId(res.getData().getQuestions().get(i).getOptions().get(j).getId());
                                    options.add(option);
                                }
                                bean.setOptions(options);
                                beans.add(bean);
                            }

                        }
                        List<VoteDetailAdapter> adapters = new ArrayList<>();
                        for (VoteDetailBean bean : beans) {
                            // The same isChecked value goes to every adapter built from this
                            // response.
                            VoteDetailAdapter adapter = new VoteDetailAdapter(bean, isChecked);
                            adapters.add(adapter);
                        }
                        detailAdapters.setValue(adapters);
                    }
                }
            }

            // Failures change no LiveData, so the screen keeps its previous state.
            @Override
            public void onError(ErrorBody error, Throwable throwable) {

            }
        });
    }

    /**
     * Sends {"poll_id": id, "questions": [{"id": questionId, "options": [{"id": optionId}]}]},
     * listing only selected options; a question with nothing selected is still sent, with an empty
     * options list.
     */
    private void pollCommit() {
        if (beans != null && beans.size() > 0) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("poll_id", id);
            List<Map> questionsList = new ArrayList<>();
            for (VoteDetailBean bean : beans){
                Map<String, Object> questionsMap = new HashMap<>();
                questionsMap.put("id", bean.getId());
                List<Map> optionsList = new ArrayList<>();
                //问题所有选项
                for (VoteDetailBean.Option option : bean.getOptions()){
                    if (option.isSelect()) {
                        Map<String, Object> optionsMap = new HashMap<>();
                        optionsMap.put("id", option.getId());
                        optionsList.add(optionsMap);
                    }
                }
                questionsMap.put("options", optionsList);
                questionsList.add(questionsMap);
            }
            dataMap.put("questions", questionsList);

        ServiceManager.instance().getService().pollCommit(dataMap).
                enqueue(new ServiceManager.Callback<BaseResponse<VoteResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<VoteResultBean> res) {
                        // On success the stored poll state is cleared, the detail navigation event
                        // is raised with the id, the commit signal goes to the home room, and only
                        // then is isFinish set.
                        SharePreferenceUtil.setPollState(false);
                        voteDetailActivity.setValue(id);
                        //消息通知，投票已提交
                        MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("poll_commit").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                        isFinish.setValue(true);
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable throwable) {

                    }
                });
        }
    }

    /**
     * Same mapping as pollDetail, except each option keeps the selection returned by the server,
     * so the user's earlier answers appear checked; init always passes isChecked false here.
     */
    private void pollAnswer(int id, boolean isChecked) {
        ServiceManager.instance().getService().pollAnswer(id).
                enqueue(new ServiceManager.Callback<BaseResponse<VideoDetailBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoDetailBean> res) {
                        if (res != null && res.getData() != null) {
                            voteTitle.setValue(res.getData().getTitle());
                            if (res.getData().isIs_anonymous()) {
                                isAnonymous.setValue(getApplication().getResources().getString(R.string.anonymous));
                            } else {
                                isAnonymous.setValue(getApplication().getResources().getString(R.string.non_anonymous));
                            }
                            if (res.getData().getQuestions() != null && res.getData().getQuestions().size() > 0) {
                                beans = new ArrayList<>();
                                for (int i = 0; i < res.getData().getQuestions().size(); i++) {
                                    VoteDetailBean bean = new VoteDetailBean();
                                    bean.setIndex(i);
                                    bean.setId(res.getData().getQuestions().get(i).getId());
                                    bean.setSingle(res.getData().getQuestions().get(i).isIs_single());
                                    bean.setTitle(res.getData().getQuestions().get(i).getContent());
                                    List<VoteDetailBean.Option> options = new ArrayList<>();
                                    if (res.getData().getQuestions().get(i) != null && res.getData().getQuestions().get(i).getOptions().size() > 0) {
                                        for (int j = 0; j < res.getData().getQuestions().get(i).getOptions().size(); j++) {
                                            VoteDetailBean.Option option = new VoteDetailBean.Option();
                                            option.setContent(res.getData().getQuestions().get(i).getOptions().get(j).getContent());
                                            // Copying the server's selection here is the one step
                                            // that differs from pollDetail's blank ballot.
                                            option.setSelect(res.getData().getQuestions().get(i).getOptions().get(j).isSelect());
                                            option.setId(res.getData().getQuestions().get(i).getOptions().get(j).getId());
                                            options.add(option);
                                        }
                                        bean.setOptions(options);
                                        beans.add(bean);
                                    }

                                }
                                List<VoteDetailAdapter> adapters = new ArrayList<>();
                                for (VoteDetailBean bean : beans) {
                                    VoteDetailAdapter adapter = new VoteDetailAdapter(bean, isChecked);
                                    adapters.add(adapter);
                                }
                                detailAdapters.setValue(adapters);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable throwable) {

                    }
                });
    }

    /**
     * Sends {"id": id}; success only sets isFinish, with no navigation event or room signal.
     */
    private void pollDel() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceManager.instance().getService().pollDel(map).enqueue(new ServiceManager.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                isFinish.setValue(true);
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {

            }
        });
    }

    /**
     * Sends {"id": id}; on success it broadcasts poll_start to the home room, raises the
     * result-screen event with the id, then sets isFinish.
     */
    private void pollStart() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceManager.instance().getService().pollStart(map).enqueue(new ServiceManager.Callback<BaseResponse<VoteResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<VoteResultBean> res) {
                //消息通知，开始投票
                MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("poll_start").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                voteResultActivity.setValue(id);
                isFinish.setValue(true);
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {

            }
        });
    }

    /**
     * Starting (releasing) the poll is done by pollStart; nothing else happens until its response
     * arrives.
     */
    public void release() {
        pollStart();
    }

    /**
     * Makes no request: it raises the create-screen event with the poll id and then finishes, so
     * editing happens on that screen.
     */
    public void edit() {
        createVoteActivity.setValue(id);
        isFinish.setValue(true);
    }

    /**
     * Deletion finishes the screen only after the server accepts it.
     */
    public void delete() {
        pollDel();
    }

    /**
     * Does nothing when no poll with questions has been loaded.
     */
    public void submit() {
        pollCommit();
    }

    /**
     * Observers should close the screen when this becomes true; every action sets its navigation
     * event first.
     */
    public LiveData<Boolean> isFinish() {
        return isFinish;
    }

    public LiveData<Integer> startVoteDetailActivity() {
        return voteDetailActivity;
    }

    public LiveData<Integer> startCreateVoteActivity() {
        return createVoteActivity;
    }

    public LiveData<Integer> startVoteResultActivity() {
        return voteResultActivity;
    }

    public LiveData<List<VoteDetailAdapter>> getDetailAdapters() {
        return detailAdapters;
    }
    /**
     * Builds the room control message: kind msg_control, type ctl_custom_signal, the given
     * subType, and data holding vote_id as a string, so id 42 becomes "42".
     */
    private SendLvbMsgVoteBean getSendLvbMsgVoteBean(String subType){
        SendLvbMsgVoteBean sendLvbMsgVoteBean = new SendLvbMsgVoteBean();
        sendLvbMsgVoteBean.setKind("msg_control");
        sendLvbMsgVoteBean.setSubType(subType);
        sendLvbMsgVoteBean.setType("ctl_custom_signal");
        Map<Object, Object> data = new HashMap<>();
        data.put("vote_id","" + id);
        sendLvbMsgVoteBean.setData(data);
        return sendLvbMsgVoteBean;
    }
}
