/*
 * Lets the host choose how many breakout groups to create, from 1 to 99, and whether people are
 * assigned automatically or manually. The number lives in one text field, which the plus and minus
 * buttons edit, with a watcher clamping the value and recolouring those buttons. In automatic mode
 * a label shows the people per group, computed from the cached room user list. The create button
 * opens the discussion screen for a result and closes this screen once that screen reports
 * RESULT_OK.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.discussion.view.GroupingDiscussionActivity;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.util.List;

/**
 * 创建分组讨论
 */
public class CreateGroupingDiscussionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.reduce_iv)
    ImageView reduceIv;
    @BindView(R.id.ev)
    EditText ev;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.radio_button_automatic)
    RadioButton radioButtonAutomatic;
    @BindView(R.id.radio_button_manual)
    RadioButton radioButtonManual;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.people_num_tv)
    TextView peopleNumTv;
    /**
     * Taken once from the room cache in initData; the per-group label treats a null or empty list
     * as 0 people.
     */
    private List<RoomUserInfo> roomUserInfoList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_grouping_discussion;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Switching to automatic shows the label and recomputes it from the current
                    // text, treating empty or "0" as one group.
                    case R.id.radio_button_automatic://自动分组
                        radioButtonAutomatic.setChecked(true);
                        radioButtonManual.setChecked(false);
                        peopleNumTv.setVisibility(View.VISIBLE);
                        if (ValidateTextUtil.StringNotNull(ev.getText().toString()) && !ev.getText().toString().equals("0")) {
                            setGroupPeopleNum(Integer.parseInt(ev.getText().toString()));
                        } else {
                            setGroupPeopleNum(1);
                        }
                        break;
                    // Hiding the label also freezes it, because setGroupPeopleNum only writes
                    // while the label is visible; switching back to automatic recomputes it.
                    case R.id.radio_button_manual://手动分组
                        radioButtonAutomatic.setChecked(false);
                        radioButtonManual.setChecked(true);
                        peopleNumTv.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        ev.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, typed or from the buttons, lands here; the branches recolour the
                // buttons: at 99 only minus is active, at 2 to 98 both are, and at 1 or below only
                // plus is.
                if (ValidateTextUtil.StringNotNull(ev.getText().toString())) {//不为空时
                    if (Integer.parseInt(ev.getText().toString()) > 99) {
                        // setText re-enters this watcher with "99", which runs the equal-to-99
                        // branch before this outer call continues.
                        ev.setText("99");
                        ev.setSelection(2);
                        reduceIv.setBackground(getResources().getDrawable(R.mipmap.reduce_blue));
                        addIv.setBackground(getResources().getDrawable(R.mipmap.add));
                    } else if (Integer.parseInt(ev.getText().toString()) == 99) {
                        reduceIv.setBackground(getResources().getDrawable(R.mipmap.reduce_blue));
                        addIv.setBackground(getResources().getDrawable(R.mipmap.add));
                    } else if (Integer.parseInt(ev.getText().toString()) > 1) {
                        reduceIv.setBackground(getResources().getDrawable(R.mipmap.reduce_blue));
                        addIv.setBackground(getResources().getDrawable(R.mipmap.add_blue));
                    } else {
                        reduceIv.setBackground(getResources().getDrawable(R.mipmap.reduce));
                        addIv.setBackground(getResources().getDrawable(R.mipmap.add_blue));
                    }
                    // Zero shows as zero in the field but counts as one group, so the label never
                    // divides by zero.
                    setGroupPeopleNum(Math.max(1, Integer.parseInt(ev.getText().toString())));
                } else {
                    // An emptied field is refilled with "0", which re-enters the watcher through
                    // its lowest branch; both passes set the label for one group.
                    ev.setText("0");
                    ev.setSelection(1);
                    setGroupPeopleNum(1);
                    reduceIv.setBackground(getResources().getDrawable(R.mipmap.reduce));
                    addIv.setBackground(getResources().getDrawable(R.mipmap.add_blue));
                }

            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Loads the user list before the first label update, so the initial text reflects the room
        // size for one group.
        roomUserInfoList = NormalRoomCache.getInstance().getAllUserMap().getSortValues();
        setGroupPeopleNum(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list answers RESULT_OK once the discussion has started.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick({R.id.back, R.id.reduce_iv, R.id.add_iv, R.id.create_group_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.reduce_iv:
                if (null != ev && ValidateTextUtil.StringNotNull(ev.getText().toString())) {
                    // The buttons step only between 1 and 99; the watcher then updates the icons
                    // and the label for the new value.
                    if (Integer.parseInt(ev.getText().toString()) > 1) {
                        ev.setText(String.valueOf(Integer.parseInt(ev.getText().toString()) - 1));
                        ev.setSelection(ev.getText().toString().length());
                    }
                }
                break;
            case R.id.add_iv:
                if (null != ev && ValidateTextUtil.StringNotNull(ev.getText().toString())) {
                    if (Integer.parseInt(ev.getText().toString()) < 99) { //最大设置数是99
                        ev.setText(String.valueOf(Integer.parseInt(ev.getText().toString()) + 1));
                        ev.setSelection(ev.getText().toString().length());
                    }
                }
                break;
            case R.id.create_group_tv:
                ToastUtil.showText("创建分组");
                Intent intent = new Intent(this, GroupingDiscussionActivity.class);
                intent.putExtra("isAuto", radioButtonAutomatic.isChecked());
                // Empty or "0" counts as 1 group, as for the per-group count.
                intent.putExtra("groupCount", Math.max(1, Integer.parseInt(ev.getText().toString())));
                // Request code 0 is not checked in onActivityResult; any RESULT_OK from the
                // launched screen finishes this one.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * 设置每组的人数
     *
     * @param groupNum 分组的份数
     */
    private void setGroupPeopleNum(int groupNum) {
        if (peopleNumTv.getVisibility() == View.VISIBLE) {
            // People per group is one fewer than the user count, divided by the group count and
            // rounded up; 10 users in 3 groups gives ceil(9/3) = 3, and 11 users gives ceil(10/3)
            // = 4.
            peopleNumTv.setText(getResources().getString(R.string.each_group, roomUserInfoList != null && roomUserInfoList.size() > 0 ? (int) Math.ceil((double) (roomUserInfoList.size() - 1) / groupNum) + "" : 0 + ""));
        }
    }
}
