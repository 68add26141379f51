/*
 * Holds the state of the create/edit poll screen: the title, the anonymous flag and a list of
 * questions, each with its options. init must run first, since it creates the question list. It
 * then either loads an existing poll by id or starts one blank question. Each question added is
 * pushed through the question LiveData for the screen to render. submit checks the form, builds a
 * nested map and sends it as a new poll or an update. Success posts the poll id and then a finish
 * flag.
 */
package com.fentavo.mobile.metting.meeting_android.vm;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.bean.QuestionBean;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.bean.VideoDetailBean;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.PollNewBean;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateVoteViewModel extends AndroidViewModel {

    private WeakReference<Context> mContext;
    /**
     * Emits one QuestionBean per added question rather than the whole list, so the observer
     * appends a card on each change; loading three questions emits three times.
     */
    private MutableLiveData<QuestionBean> question = new MutableLiveData<>();
    public MutableLiveData<String> voteTheme = new MutableLiveData<>();
    private MutableLiveData<Boolean> isAnonymousVote = new MutableLiveData<>(false);
    private MutableLiveData<Boolean> isFinish = new MutableLiveData<>();
    /**
     * The order here is the order of questions in the request; it stays null until init.
     */
    private List<QuestionBean> mQuests;
    private final MutableLiveData<Integer> voteDetailActivity = new MutableLiveData<>();
    private int id;
    private String roomId;

    public CreateVoteViewModel(@NonNull Application application) {
        super(application);
        mContext = new WeakReference<>(application.getApplicationContext());
    }

    /**
     * An id of 0 means a new poll, any other id means editing that poll. roomId is kept only for
     * new polls.
     */
    public void init(int id, String roomId) {
        this.id = id;
        this.roomId = roomId;
        mQuests = new ArrayList<>();
        // Edit mode adds no question until the detail request returns; if the poll has none, a
        // blank one is added then.
        if (id != 0) {
            modify(id);
        } else {
            addQuestion();
        }
    }

    /**
     * Takes a position in mQuests, so the caller must keep its cards in the same order.
     */
    public void removeQuestion(int position) {
        mQuests.remove(position);
    }

    public void modify(int id) {
        ServiceManager.instance().getService().pollDetail(id).enqueue(new ServiceManager.Callback<BaseResponse<VideoDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<VideoDetailBean> t) {
                // A null response or null data leaves the form untouched; onError below does
                // nothing either.
                if (t != null && t.getData() != null) {
                    voteTheme.setValue(t.getData().getTitle());
                    setAnonymousVote(t.getData().isIs_anonymous());
                    if (t.getData().getQuestions() != null && t.getData().getQuestions().size() > 0)
                        for (int i = 0; i < t.getData().getQuestions().size(); i++) {
                            QuestionBean questionBean = new QuestionBean();
                            questionBean.setIs_single(t.getData().getQuestions().get(i).isIs_single());
                            // Indexes continue from the current count, so three loaded questions
                            // get 0, 1 and 2.
                            questionBean.setQuestionIndex(mQuests.size());
                            questionBean.content.setValue(t.getData().getQuestions().get(i).getContent());

                            List<QuestionBean.Option> options = new ArrayList<>();
                            // Server options keep their order and text. A question with no options
                            // gets two blank ones, like addQuestion.
                            if (t.getData().getQuestions().get(i).getOptions().size() > 0) {
                                for (int j = 0; j < t.getData().getQuestions().get(i).getOptions().size(); j++) {
                                    QuestionBean.Option option = new QuestionBean.Option();
                                    option.setOptionIndex(j);
                                    option.setContent(new MutableLiveData<>(t.getData().getQuestions().get(i).getOptions().get(j).getContent()));
                                    options.add(option);
                                }
                            } else {
                                for (int j = 0; j < 2; j++) {
                                    QuestionBean.Option option = new QuestionBean.Option();
                                    option.setOptionIndex(j);
                                    option.setContent(new MutableLiveData<>());
                                    options.add(option);
                                }
                            }
                            questionBean.setOption(options);

                            mQuests.add(questionBean);
                            // Pushed inside the loop so the screen builds one card per loaded
                            // question.
                            question.setValue(questionBean);
                        }
                    else
                        addQuestion();
                }
            }

            @Override
            public void onError(ErrorBody errorBody, Throwable e) {

            }
        });
    }

    public void submit() {
        setPoll();
    }

    /**
     * Validation stops at the first problem and sends nothing: a blank title first, then the first
     * blank option in any question.
     */
    private void setPoll() {
        Map<String, Object> map = new HashMap<>();
        if (!ValidateTextUtil.StringNotNull(voteTheme.getValue())) {
            ToastUtil.showText(R.string.please_enter_a_subject);
            return;
        }

        map.put("title", voteTheme.getValue());
        map.put("is_anonymous", isAnonymousVote.getValue());

        // Builds, for example, {title, is_anonymous, questions:[{content, is_single,
        // options:[{content}]}]}. Option text is sent without its index, so order alone carries
        // it.
        List<Map> questions = new ArrayList<>();
        for (QuestionBean questionBean : mQuests) {
            Map<String, Object> one = new HashMap<>();
            one.put("content", questionBean.content.getValue());
            one.put("is_single", questionBean.isIs_single());

            List<Map> options = new ArrayList<>();
            for (QuestionBean.Option option : questionBean.getOption()) {
                Map<String, Object> optionMonitor = new HashMap<>();
                if (!ValidateTextUtil.StringNotNull(option.getContent().getValue())) {
                    ToastUtil.showText(getApplication().getResources().getString(R.string.option_no_null));
                    return;
                }
                optionMonitor.put("content", option.getContent().getValue());
                options.add(optionMonitor);
            }
            one.put("options", options);
            questions.add(one);
        }
        map.put("questions", questions);

        // A non-zero id selects the update request and adds "id". Otherwise roomId is used as
        // room_id, falling back to the room id in RoomLocalStatusConstants when roomId is empty.
        if (id != 0) {
            map.put("id", id);
            pollUpdate(map);
        } else {
            if (ValidateTextUtil.StringNotNull(roomId))
                map.put("room_id", roomId);
            else
                map.put("room_id", RoomLocalStatusConstants.hashRoomId);
            pollNew(map);
        }
    }


    public void pollNew(Map<String, Object> map) {
        ServiceManager.instance().getService().pollNew(map).enqueue(new ServiceManager.Callback<BaseResponse<PollNewBean>>() {
            @Override
            public void onSuccess(BaseResponse<PollNewBean> t) {
                // setValue delivers at once to active observers, so the screen gets the new poll
                // id before the finish flag.
                voteDetailActivity.setValue(t.getData().getId());
                isFinish.setValue(true);
            }

            @Override
            public void onError(ErrorBody errorBody, Throwable e) {

            }
        });
    }

    /**
     * Posts the id given to init, since the update response carries no data that is read here.
     */
    public void pollUpdate(Map<String, Object> map) {
        // The edited id and finish are posted only when the server accepts the update; a refusal
        // is toasted by ServiceManager.Callback and leaves the screen open.
        ServiceManager.instance().getService().pollUpdate(map).enqueue(new ServiceManager.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse t) {
                voteDetailActivity.setValue(id);
                isFinish.setValue(true);
            }

            @Override
            public void onError(ErrorBody errorBody, Throwable e) {

            }

        });
    }


    /**
     * A new question starts as single choice with two blank options indexed 0 and 1, and takes the
     * next question index.
     */
    public void addQuestion() {
        QuestionBean questionBean = new QuestionBean();
        questionBean.setQuestionIndex(mQuests.size());
        questionBean.setIs_single(true);
        List<QuestionBean.Option> options = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            QuestionBean.Option option = new QuestionBean.Option();
            option.setOptionIndex(i);
            option.setContent(new MutableLiveData<>());
            options.add(option);
        }
        questionBean.setOption(options);
        mQuests.add(questionBean);
        question.setValue(questionBean);
    }

    public LiveData<QuestionBean> getQuestion() {
        return question;
    }

    public LiveData<Boolean> isAnonymousVote() {
        return isAnonymousVote;
    }

    /**
     * Carries the id of the poll just created or updated once the server accepts it.
     */
    public LiveData<Integer> startVoteDetailActivity() {
        return voteDetailActivity;
    }

    public LiveData<Boolean> isFinish() {
        return isFinish;
    }

    public void setAnonymousVote(boolean anonymousVote) {
        isAnonymousVote.setValue(anonymousVote);
    }
}
