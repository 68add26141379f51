/*
 * Shows one past meeting as a list of labelled rows and lets the user rejoin it by tapping its
 * number. initBundle copies the subject, room id, host and real start and end times from the
 * launching intent. initData turns them into six rows in list. initView puts a CommonListFragment
 * into the container, and onStart gives that fragment the list and this activity as its row-click
 * listener. A tap on the meeting-number row posts a join request for roomId, and the screen closes
 * once the server reports success.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.utils.DateUtils;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.adapter.CommonListAdapter;
import com.fentavo.mobile.metting.meeting_android.bean.BaseListBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextARightArrow;
import com.fentavo.mobile.metting.meeting_android.fragment.CommonListFragment;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseJoinBean;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import java.util.ArrayList;

public class MeetHistoryDetailActivity extends BaseActivity implements CommonListAdapter.OnClickListener {

  public static final String TYPE_SUBJECT = "type_subject";
  public static final String TYPE_ROOMID = "type_roomId";
  public static final String TYPE_OWNER = "type_owner";
  public static final String TYPE_REAL_START_TIME = "type_real_start_time";
  public static final String TYPE_REAL_END_TIME = "type_real_end_time";


  @BindView(R.id.container)
  FrameLayout container;
  /**
   * Created in initView; onStart dereferences it, so initView has to run before the activity
   * starts.
   */
  CommonListFragment commonListFragment;

  /**
   * Rows in the order initData adds them; OnClicked relies on the meeting-number row sitting at
   * index 4.
   */
  ArrayList<BaseListBean> list = new ArrayList<>();
  private String name = "";
  private String roomId = "";
  private String realStartTime = "",realEndTime="";
  private String owner;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_meet_history_detail;
  }

  @Override
  protected void initBundle() {
    // getStringExtra replaces each empty default with whatever the caller put under the matching
    // key, or with null when that key was not put.
    name = getIntent().getStringExtra(TYPE_SUBJECT);
    roomId = getIntent().getStringExtra(TYPE_ROOMID);
    owner = getIntent().getStringExtra(TYPE_OWNER);
    realStartTime = getIntent().getStringExtra(TYPE_REAL_START_TIME);
    realEndTime = getIntent().getStringExtra(TYPE_REAL_END_TIME);

  }

  @Override
  protected void initView() {
    commonListFragment = new CommonListFragment();
    replaceFragment(commonListFragment);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every onStart and passes the same list object, which initData fills.
    commonListFragment.setData(list);
    commonListFragment.setOnClickListener(this);
  }

  @Override
  protected void initListener() {
  }

  @OnClick({R.id.back})
  public void onViewClicked(View view) {
    if (view.getId() == R.id.back) {
      finish();
    }
  }

  @Override
  protected void initData() {
    list.add(new BaseListBean(new LeftTextARightArrow(name, false, false)));
    // Each time is shown as the date part and the hour-and-minute part of the same string, joined
    // by a space.
    list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.meeting_start_time), DateUtils.getYearMonthDay(realStartTime)+" "+DateUtils.getHourAndMinute(realStartTime), false, true), 10));
    list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.meeting_end_time), DateUtils.getYearMonthDay(realEndTime)+" "+DateUtils.getHourAndMinute(realEndTime), false, true)));
    // The duration row shows what getRemainTime computes from the start and end strings, followed
    // by a fixed minutes suffix.
    list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.duration_of_participation), DateUtils.getRemainTime(realStartTime,realEndTime)+"分钟", false, false)));
    list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.meeting_no), "" + roomId, false, true), 10));
    list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.host), owner, false, false)));



  }

  /**
   * The method replaces the fragment in the Activity
   *
   * @param fragment fragment
   */
  private void replaceFragment(Fragment fragment) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // replace removes any fragment already in the container. commit only schedules the
    // transaction, so the fragment is attached later, not by the time this method returns.
    transaction.replace(R.id.container, fragment);
    transaction.commit();
  }

  @Override
  public void OnClicked(int position, RecyclerView.ViewHolder holder, BaseListBean baseListBean) {
    // Index 4 is the fifth row initData adds, the meeting number; taps on any other row do
    // nothing.
    if (position == 4) {
      join(roomId);
    }
  }

  private void join(String roomId) {
    RequestJoinBean requestJoinBean = new RequestJoinBean(roomId);
    // Both callbacks call cancelLoading, so the indicator closes whether the request succeeds or
    // fails.
    showLoading();
    ServiceManager.instance().getService()
      .join(requestJoinBean)
      .enqueue(new ServiceManager.Callback<BaseResponse<ResponseJoinBean>>() {
        @Override
        public void onSuccess(BaseResponse<ResponseJoinBean> response) {
          cancelLoading();
          // The response body is not read; any successful result closes this screen.
          finish();

        }

        @Override
        public void onError(ErrorBody error, Throwable t) {
          cancelLoading();
          ToastUtil.showText(getString(R.string.request_net_failed));
        }
      });
  }


}
