/*
 * Lets a user join a meeting by number, choosing a nickname and mic, speaker and camera toggles
 * that are shown in a CommonListFragment. With no saved token, join stashes the request in
 * CommonLoginActivity and opens SmsLoginActivity. Otherwise it chains three requests: roomInfo
 * resolves the typed number to a room id, join enters that room, and roomInfo runs again before
 * MeetingActivity starts. The shared list field carries the toggles by position, and
 * historyInputListData holds the past numbers, which are saved as JSON in SharedPreferences and
 * offered through HistoryNumPop.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.meeting.MeetingActivity;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.bean.BaseListBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextToggleButton;
import com.fentavo.mobile.metting.meeting_android.bean.history.InputHistoryBean;
import com.fentavo.mobile.metting.meeting_android.dialog.HistoryNumPop;
import com.fentavo.mobile.metting.meeting_android.dialog.PasswordDialog;
import com.fentavo.mobile.metting.meeting_android.fragment.CommonListFragment;
import com.fentavo.mobile.metting.meeting_android.listener.PopClickListener;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseRoomInfoBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;
import com.fentavo.mobile.metting.meeting_android.utils.DisplayUtil;
import com.fentavo.mobile.metting.meeting_android.utils.EditTextInputWatcher;

import java.util.ArrayList;
import java.util.List;

public class AddMeetActivity extends BaseActivity {

    @BindView(R.id.fl_input_meeting_num)
    FrameLayout fl_input_meeting_num;
    @BindView(R.id.et_join_input_num)
    EditText et_input_num;
    @BindView(R.id.join_iv_delete)
    ImageView iv_join_delete;
    @BindView(R.id.iv_show_history)
    FrameLayout iv_join_history;
    @BindView(R.id.bt_add)
    TextView bt_add;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.et_your_name)
    EditText et_your_name;

    /**
     * Created and put into the container in initView; onStart hands it the list field, so it must
     * exist before onStart runs.
     */
    CommonListFragment commonListFragment;
    /**
     * Rebuilt each time the history button is tapped; showFilterPopupWindow assigns it, and the
     * click handler then attaches the listener to that new instance.
     */
    HistoryNumPop historyNumPop;
    /**
     * MEETING_NUMBER names the preference file and KEY_MEET_NUM_LIST the key that holds the
     * history as a JSON array; the empty string there means there is no history.
     */
    static final String MEETING_NUMBER = "MEETINGNUMBER";
    static final String KEY_MEET_NUM_LIST = "KEY_MEET_NUM_LIST";

    /**
     * Positions matter: join and roomInfo read index 0 as mic, 1 as speaker and 2 as camera, so
     * the order in which initData adds the entries must not change.
     */
    ArrayList<BaseListBean> list = new ArrayList();//未打开会场的界面list
    List<InputHistoryBean> historyInputListData = new ArrayList<>();//输入框历史输入的数组
    /**
     * Set from the input when join is tapped and read later in the roomInfo callback, which saves
     * this typed value, not the resolved room id, into the history.
     */
    String inputNum;//输入的是入会邀请码还是会议号

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_meet;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        commonListFragment = new CommonListFragment();
        replaceFragment(commonListFragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment gets the same list instance whose btnStatus values join and roomInfo read
        // later, not a copy made at this point.
        commonListFragment.setData(list);
        et_input_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {
                // Any text change shows the delete icon; afterTextChanged then hides it again if
                // the field ends up empty.
                iv_join_delete.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Covers both deleting the last character and the delete icon's setText(""), so
                // the icon is visible only while there is text.
                if ("".equals(et_input_num.getText().toString())) {
                    iv_join_delete.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        new EditTextInputWatcher(bt_add, 9, 1, new EditText[]{et_input_num, et_your_name});
        // Prefills the nickname from preferences. The three toggles added next take their starting
        // states from saved preferences and must stay in the order mic, speaker, camera, because
        // later code finds them by index.
        et_your_name.setText(SharePreferenceUtil.getUserNike());

        //左边的要稍微写的复杂一点，因为会涉及到一个有改变状态的开关
        //开麦
        list.add(new BaseListBean(new LeftTextToggleButton(getResources().getString(R.string.open_mac),
                SharePreferenceUtil.getMeAudio())));
        //外音
        list.add(new BaseListBean(
                new LeftTextToggleButton(getResources().getString(R.string.open_voice),
                        SharePreferenceUtil.getMeSpeaker())));
        //摄像头开关
        list.add(new BaseListBean(
                new LeftTextToggleButton(getResources().getString(R.string.open_camera),
                        SharePreferenceUtil.getMeVideo(),
                        false)));

        // Loads the saved history; an empty or missing value skips parsing and leaves the list
        // empty.
        SharedPreferences sharedPreferences = getSharedPreferences(MEETING_NUMBER, MODE_PRIVATE);
        String meetNumListJson = sharedPreferences.getString(KEY_MEET_NUM_LIST, "");
        if (!TextUtils.isEmpty(meetNumListJson)) {
            Gson gson = new Gson();
            try {
                // The TypeToken carries the generic element type, so Gson builds InputHistoryBean
                // objects instead of plain maps.
                historyInputListData = gson.fromJson(meetNumListJson,
                        new TypeToken<List<InputHistoryBean>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                // Bad JSON is reset to "" so later loads skip parsing it; the list keeps its empty
                // starting value.
                e.printStackTrace();
                SharedPreferences sp = getSharedPreferences(MEETING_NUMBER, MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_MEET_NUM_LIST, "");
                editor.apply();
            }
        }
        // Gson returns null for JSON text such as "null", so the list is replaced with an empty
        // one to keep later size and add calls working.
        if (historyInputListData == null) {
            historyInputListData = new ArrayList<>();
        }
        historyInputListData.size();
    }


    @OnClick({R.id.bt_add, R.id.back, R.id.join_iv_delete, R.id.iv_show_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_add:

                // Both fields are checked in order, and a toast for the first empty one stops the
                // join; for example, with a number but no name only the name toast shows.
                inputNum = et_input_num.getText().toString();
                if (TextUtils.isEmpty(inputNum)) {
                    ToastUtil.showText(R.string.please_input_meeting_no);
                    return;
                }
                String nickname = et_your_name.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showText(R.string.please_input_name);
                    return;
                }
                Constants.showString.SHOW_ROOM_ID = inputNum;//将roomid 放置界面显示的id 地方
                //加入界面变成一个操作，传参并不固定
                join(inputNum, "");
                break;
            case R.id.join_iv_delete:
                et_input_num.setText("");
                break;
            case R.id.iv_show_history:
                // The popup must be created before the listener is set, because
                // showFilterPopupWindow assigns the historyNumPop that the next line uses.
                showFilterPopupWindow(fl_input_meeting_num, historyInputListData);
                historyNumPop.setPopClickListener(new PopClickListener() {
                    @Override
                    public void delClick() {
                        // Clears the history both in memory and in preferences, then hides the
                        // history button so an empty popup cannot be opened.
                        historyInputListData.clear();
                        SharedPreferences sharedPreferences = getSharedPreferences(MEETING_NUMBER,
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(KEY_MEET_NUM_LIST, "");
                        editor.apply();
                        iv_join_history.setVisibility(View.GONE);
                    }

                    @Override
                    public void enterClick(final String roomId) {
                        // Choosing an entry only fills the input; the user still has to tap join.
                        et_input_num.setText(roomId);
                    }
                });
                break;
        }
    }

    /**
     * Replaces whatever sits in R.id.container with the given fragment; commit schedules the
     * change instead of running it at once.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 使用replace()方法加载碎片
        transaction.replace(R.id.container, fragment);
        // 提交事务
        transaction.commit();
    }

    private void join(final String roomId, final String password) {
        // No stored token means the join can't go ahead yet: the request, with the nickname and
        // the three toggle states, is kept in CommonLoginActivity and the SMS login screen is
        // opened, with no network call made.
        if (TextUtils.isEmpty(SharePreferenceUtil.getTokenValue())) {
            //未登录时入会信息暂存在CommonLoginActivity中
            CommonLoginActivity.setJoinRoomInfo(
                    new RequestJoinBean(roomId, et_your_name.getText().toString(), password, (Boolean)list.get(0).getLeftTextToggleButton().btnStatus, (Boolean)list.get(1).getLeftTextToggleButton().btnStatus, (Boolean)list.get(2).getLeftTextToggleButton().btnStatus));
            Intent intent = new Intent(AddMeetActivity.this, SmsLoginActivity.class);
            startActivity(intent);
        } else {
            // First request of the chain: roomInfo turns the typed number into the room id, and
            // join then uses that id instead of the raw input.
            showLoading();
            ServiceManager.instance()
                    .getService()
                    .roomInfo(roomId)
                    .enqueue(
                            new ServiceManager.Callback<BaseResponse<ResponseRoomInfoBean>>() {

                                @Override
                                public void onSuccess(final BaseResponse<ResponseRoomInfoBean> res) {
                                    cancelLoading();
                                    RequestJoinBean requestJoinBean;

                                    // An empty password builds the one-argument request, and a
                                    // non-empty one adds the password, so a blank password is
                                    // never sent.
                                    if (TextUtils.isEmpty(password)) {
                                        requestJoinBean = new RequestJoinBean(res.getData().getRoom_id());
                                    } else {
                                        requestJoinBean = new RequestJoinBean(res.getData().getRoom_id(), password);
                                    }

                                    ServiceManager.instance()
                                            .getService()
                                            .join(requestJoinBean)
                                            .enqueue(
                                                    new ServiceManager.Callback<BaseResponse<ResponseJoinBean>>() {
                                                        @Override
                                                        public void onSuccess(
                                                                BaseResponse<ResponseJoinBean> res) {
                                                            // On a successful join, the ids, host flags, app
                                                            // key, user id and token from the join response are
                                                            // passed to roomInfo, which fetches the room again
                                                            // and starts the meeting.
                                                            roomInfo(roomId, res.getData().home_id, res.getData().sub_id, res.getData().is_host,
                                                                    res.getData().room_breakout, res.getData().is_host, res.getData().breakout_id, res.getData().app_key, res.getData().user_id, res.getData().room_token);
                                                        }

                                                        @Override
                                                        public void onError(ErrorBody error,
                                                                            Throwable t) {
                                                            cancelLoading();
                                                            // One error code opens PasswordDialog, whose input
                                                            // calls join again with the same roomId and so
                                                            // repeats the whole chain; another shows the expired
                                                            // toast; any other code only stops the loading
                                                            // indicator.
                                                            if (error.getCode() == 21020) {
                                                                final PasswordDialog dialog = new PasswordDialog(AddMeetActivity.this, new PasswordDialog.DialogListener() {
                                                                    @Override
                                                                    public void password(String password) {
                                                                        join(roomId, password);
                                                                    }
                                                                });
                                                                dialog.show();
                                                            } else if (error.getCode() == 21012) {
                                                                ToastUtil.showText(getString(R.string.the_meeting_has_expired));
                                                            }
                                                        }
                                                    });
                                }

                                @Override
                                public void onError(ErrorBody error, Throwable throwable) {
                                    cancelLoading();
                                    // A failed room lookup shows the network-failure text followed
                                    // by the throwable's message.
                                    ToastUtil.showText(getString(R.string.request_net_failed) + throwable.getMessage());
                                }
                            });
        }
    }

    /**
     * Final step after a successful join: it reads the room again for its password, mute setting
     * and name, starts MeetingActivity with the toggle states, records the number in history and
     * closes this screen.
     */
    public void roomInfo(final String roomId, final int home_id,
                         final int sub_id, final boolean is_host, final boolean room_breakout,
                         final boolean isAdmin, final int breakout_id, final String app_key, final int user_id,
                         final String room_token) {
        ServiceManager.instance()
                .getService()
                .roomInfo(roomId)
                .enqueue(
                        new ServiceManager.Callback<BaseResponse<ResponseRoomInfoBean>>() {

                            @Override
                            public void onSuccess(final BaseResponse<ResponseRoomInfoBean> res) {
                                cancelLoading();
                                //获取麦克风、外音、摄像机状态
                                Boolean audio = (Boolean) list.get(0).getLeftTextToggleButton().btnStatus;//获取麦克状态
                                // The toggles are read when this callback runs, so any changes
                                // made while the requests were in flight are picked up.
                                Boolean speaker = (Boolean) list.get(1).getLeftTextToggleButton().btnStatus;//获取外音状态
                                Boolean camera = (Boolean) list.get(2).getLeftTextToggleButton().btnStatus;//获取摄像机状态
                                //  获取口令 密码为空时，不传递
                                String password = res.getData().getPassword();
                                // 主持人可以打开自己的mute_type
                                if (isAdmin) {
                                } else {
                                    // Only non-hosts are affected: when the room's mute_type is
                                    // "1", audio is forced off whatever the mic toggle says, while
                                    // a host keeps the toggle's value.
                                    if (res.getData().getMute_type().equals("1")) {
                                        audio = false;
                                    }
                                }
                                String user_name = et_your_name.getText().toString();
                                // A null or empty room password is passed as "", so
                                // MeetingActivity never receives null for it.
                                MeetingActivity.start(
                                        AddMeetActivity.this, user_name, res.getData().getRoom_id(),
                                        home_id, sub_id, is_host, room_breakout,
                                        breakout_id,
                                        TextUtils.isEmpty(password) ? "" : password, audio, camera, speaker, app_key, user_id, room_token);

                                //查找历史会议中是否已存在，存在就不进行下面的添加操作
                                if (historyInputListData != null) {
                                    // If the typed number is already in the history, the screen
                                    // closes without reordering or saving, so the old position is
                                    // kept.
                                    for (int i = 0; i < historyInputListData.size(); i++) {
                                        InputHistoryBean inputHistoryBean = historyInputListData.get(i);
                                        if (inputHistoryBean.roomId.equals(roomId)) {
                                            finish();
                                            return;
                                        }
                                    }
                                }
                                if (historyInputListData == null) {
                                    historyInputListData = new ArrayList<>();
                                }
                                // New entries go to index 0, so the newest is listed first. The
                                // whole list is then rewritten as JSON under the same key,
                                // replacing the earlier value.
                                historyInputListData.add(0,
                                        new InputHistoryBean(res.getData().getName(), inputNum));
                                SharedPreferences sharedPreferences = getSharedPreferences(
                                        MEETING_NUMBER, MODE_PRIVATE);
                                Gson gson = new Gson();
                                String meetingListjson = gson.toJson(historyInputListData);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString(KEY_MEET_NUM_LIST, meetingListjson);
                                editor.apply();
                                finish();
                            }

                            @Override
                            public void onError(ErrorBody error, Throwable throwable) {
                                // A failed second lookup only stops the loading indicator; the
                                // screen stays open and the history is left unchanged.
                                cancelLoading();
                            }
                        });
    }

    // 显示历史会议号弹窗
    public void showFilterPopupWindow(View parentView, List<InputHistoryBean> itemTexts) {
        // Any popup still showing is dismissed before a new one is built from the current list, so
        // two are never open at once.
        if (historyNumPop != null && historyNumPop.isShowing()) {
            historyNumPop.dismiss();
            historyNumPop = null;
        }
        historyNumPop = new HistoryNumPop(this, itemTexts);


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // The popup is the screen width less 20dp; for example, on a 1080px screen where 20dp is
        // 60px, it is 1020px wide.
        historyNumPop.setWidth(width - DisplayUtil.dipToPixels(this, 20));
        // More than five entries caps the height at five 50dp rows so the list scrolls; five or
        // fewer wrap their content.
        if (itemTexts.size() > 5) {
            historyNumPop.setHeight(DisplayUtil.dipToPixels(this, 50) * 5);
        } else {
            historyNumPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha is set back to 1 so the activity window is not left dimmed behind the popup.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        // The popup drops below parentView and is moved 10dp to the right.
        historyNumPop.showAsDropDown(parentView, DisplayUtil.dipToPixels(this, 10), 0, Gravity
                .CENTER_HORIZONTAL);

    }
}
