/*
 * Settings screen that hosts a CommonListFragment in its container and fills it with six toggle
 * rows followed by four arrow rows. The fragment is created and attached in initView, and the row
 * list is built and handed over in onStart. Only the back button is handled here.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.bean.BaseListBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextARightArrow;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextToggleButton;
import com.fentavo.mobile.metting.meeting_android.fragment.CommonListFragment;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Created in initView and filled in onStart, so initView must run before the first onStart.
     */
    CommonListFragment commonListFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        commonListFragment = new CommonListFragment();
        replaceFragment(commonListFragment);
    }


    /**
     * The list is rebuilt from the hard-coded defaults each time the activity becomes visible, and
     * a fresh list is passed to setData every time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ArrayList<BaseListBean> list = new ArrayList<>();
        // Rows built with the extra argument 10 are this first toggle and the four arrow rows. The
        // other five toggles use the single-argument constructor.
        list.add(new BaseListBean(new LeftTextToggleButton(getString(R.string.receive_message_notification), true), 10));
        // Camera is the only toggle created with false; the other five start true.
        list.add(new BaseListBean(new LeftTextToggleButton(getString(R.string.open_camera), false)));
        list.add(new BaseListBean(new LeftTextToggleButton(getString(R.string.open_mac), true)));
        list.add(new BaseListBean(new LeftTextToggleButton(getString(R.string.open_voice), true)));
        list.add(new BaseListBean(new LeftTextToggleButton(getString(R.string.show_meeting_long), true)));
        list.add(new BaseListBean(new LeftTextToggleButton(getString(R.string.open_mac_float), true)));
        list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.net_test), true,true), 10));
        list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.update_test), true,true), 10));
        list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.feed_back), true,true), 10));
        list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.about_us), true,true), 10));

        commonListFragment.setData(list);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * replace removes whatever fragment is already in the container. commit schedules the
     * transaction rather than running it immediately.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
