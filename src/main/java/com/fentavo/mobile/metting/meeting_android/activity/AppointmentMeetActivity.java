/*
 * Builds the rows of a CommonListFragment, lets the user edit them, then checks the input and
 * posts a create request. initData fills the row fields and the list, initView creates the
 * fragment, and onStart hands it the list and this activity as its click listener. Clicks on the
 * start or end row open date-then-time pickers that write into the matching Calendar. The done row
 * runs the checks and the request, closing the screen on success and showing a toast on failure.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.adapter.CommonListAdapter;
import com.fentavo.mobile.metting.meeting_android.bean.BaseListBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.ButtonBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.EditTextBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextARightArrow;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextToggleButton;
import com.fentavo.mobile.metting.meeting_android.fragment.CommonListFragment;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestAppointmentRoomCreateBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseAppointmentRoomCreateBean;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 预约会议: subject, start and end, an optional password (its input row shows while the switch is
 * on) and mute on entry. Rows are told apart by identity, since the password row moves the others.
 */
public class AppointmentMeetActivity extends BaseActivity implements CommonListAdapter.OnClickListener {

    @BindView(R.id.title)
    TextView title;

    /**
     * Created in initView; onStart, the switch listener and pickTime call into it, so they need
     * initView to have run.
     */
    CommonListFragment commonListFragment;
    /**
     * Rows in display order; passwordRow is in it only while the password switch is on.
     */
    ArrayList<BaseListBean> list = new ArrayList<>();

    /**
     * Each calendar holds the chosen time; initData sets the defaults and pickTime overwrites only
     * date, hour and minute.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();

    /**
     * Kept as fields so OnClicked and the switch listener can find rows by reference, since
     * positions shift when passwordRow comes and goes.
     */
    private BaseListBean subjectRow;
    private BaseListBean startRow;
    private BaseListBean endRow;
    private BaseListBean passwordSwitchRow;
    private BaseListBean passwordRow;
    private BaseListBean muteRow;
    private BaseListBean buttonRow;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_appointment_meet;
    }

    @Override
    protected void initBundle() {

    }

    /**
     * commit schedules the transaction rather than running it at once; the fragment replaces
     * whatever the container held.
     */
    @Override
    protected void initView() {
        title.setText(getString(R.string.appointment_meeting));
        commonListFragment = new CommonListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, commonListFragment);
        transaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        commonListFragment.setData(list);
        commonListFragment.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Starts at the next half hour and lasts an hour.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Example: at 10:17, 17 % 30 is 17, so 13 minutes are added, giving 10:30 and an end of
        // 11:30; at exactly 10:30 the remainder is 0, so 30 are added and the start becomes 11:00.
        start.add(Calendar.MINUTE, 30 - start.get(Calendar.MINUTE) % 30);
        end.setTimeInMillis(start.getTimeInMillis());
        end.add(Calendar.HOUR_OF_DAY, 1);

        subjectRow = new BaseListBean(new EditTextBean(getString(R.string.please_enter_a_subject), ""), 10);
        startRow = new BaseListBean(new LeftTextARightArrow(getString(R.string.meeting_start_time),
                DateUtils.getAppointmentMeetingTime(start.getTime()), true, true), 10);
        endRow = new BaseListBean(new LeftTextARightArrow(getString(R.string.meeting_end_time),
                DateUtils.getAppointmentMeetingTime(end.getTime()), true, false));
        LeftTextToggleButton passwordSwitch = new LeftTextToggleButton(getString(R.string.meeting_psd), false);
        passwordSwitch.setListener(isOn -> {
            // indexOf finds the switch's current position, so passwordRow lands right beneath it;
            // removing by reference takes it out again but keeps its typed text in the bean.
            if (isOn)
                list.add(list.indexOf(passwordSwitchRow) + 1, passwordRow);
            else
                list.remove(passwordRow);
            // Re-passes the same list after each change so the fragment shows the new rows.
            commonListFragment.setData(list);
        });
        passwordSwitchRow = new BaseListBean(passwordSwitch, 10);
        // Not added to the list here; the switch listener inserts it on demand.
        passwordRow = new BaseListBean(new EditTextBean(getString(R.string.please_input_psd), ""));
        muteRow = new BaseListBean(new LeftTextToggleButton(getString(R.string.appointment_mute_on_entry), false, false));
        buttonRow = new BaseListBean(new ButtonBean(getString(R.string.appointment_done)));
        buttonRow.setMarginTop(30);

        // The password row, when shown, sits between passwordSwitchRow and muteRow.
        list.add(subjectRow);
        list.add(startRow);
        list.add(endRow);
        list.add(passwordSwitchRow);
        list.add(muteRow);
        list.add(buttonRow);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * Compares by reference, not position, because the password row moves the rows below it;
     * clicks on any other row do nothing.
     */
    @Override
    public void OnClicked(int position, RecyclerView.ViewHolder holder, BaseListBean baseListBean) {
        if (baseListBean == startRow) {
            pickTime(start, startRow);
        } else if (baseListBean == endRow) {
            pickTime(end, endRow);
        } else if (baseListBean == buttonRow) {
            appointmentMeeting();
        }
    }

    /**
     * A date, then a time of day, both written into the calendar and shown in the row.
     */
    private void pickTime(Calendar calendar, BaseListBean row) {
        // Each dialog opens at the calendar's current value. The date is written as soon as it is
        // picked, before the time dialog opens, so cancelling the time dialog keeps the new date
        // in the calendar while the row still shows the old text.
        new DatePickerDialog(this, (datePicker, year, month, day) -> {
            calendar.set(year, month, day);
            new TimePickerDialog(this, (timePicker, hour, minute) -> {
                // Seconds and milliseconds are left alone, so they stay zero from initData.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                row.getLeftTextARightArrow().setRightText(DateUtils.getAppointmentMeetingTime(calendar.getTime()));
                // Re-passes the whole list so the new right-hand text is shown.
                commonListFragment.setData(list);
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void appointmentMeeting() {
        // Trimmed first, so a subject of only spaces counts as empty.
        String subject = subjectRow.getEditTextBean().text.trim();
        if (TextUtils.isEmpty(subject)) {
            ToastUtil.showText(R.string.please_enter_a_subject);
            return;
        }
        // Equal times fail too: a start and an end both at 10:30 show this toast.
        if (!end.after(start)) {
            ToastUtil.showText(R.string.appointment_end_after_start);
            return;
        }
        // The switch state decides whether a password is required and whether it is sent.
        boolean hasPassword = passwordSwitchRow.getLeftTextToggleButton().btnStatus;
        // Read even while the switch is off and the row is hidden; the text is then ignored.
        String password = passwordRow.getEditTextBean().text.trim();
        if (hasPassword && TextUtils.isEmpty(password)) {
            ToastUtil.showText(R.string.please_input_psd);
            return;
        }
        RequestAppointmentRoomCreateBean requestAppointmentRoomCreateBean = new RequestAppointmentRoomCreateBean();
        requestAppointmentRoomCreateBean.setName(subject);
        requestAppointmentRoomCreateBean.setPlan_begin_at(DateUtils.getAppointmentFormatTime(start.getTime()));
        requestAppointmentRoomCreateBean.setPlan_end_at(DateUtils.getAppointmentFormatTime(end.getTime()));
        // Mute on entry travels as the string "1" or "0".
        requestAppointmentRoomCreateBean.setMute_type(muteRow.getLeftTextToggleButton().btnStatus ? "1" : "0");
        // With the switch off, no password is set on the request.
        if (hasPassword)
            requestAppointmentRoomCreateBean.setPassword(password);

        // Both callbacks cancel the loading state, so it is cleared on either outcome.
        showLoading();
        ServiceManager.instance().getService().appointmentRoomCreate(requestAppointmentRoomCreateBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseAppointmentRoomCreateBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseAppointmentRoomCreateBean> res) {
                cancelLoading();
                // MainActivity reloads the schedule when it resumes.
                finish();
            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
                // The error body is not shown; every failure gives the same generic toast.
                ToastUtil.showText(getString(R.string.request_net_failed));
            }
        });
    }
}
