/*
 * Shows the personal-centre screen as a list of rows hosted in a CommonListFragment, and routes
 * row taps to other screens. initData fills the shared row list from stored preferences, and
 * onStart hands that same list and this activity (as click listener) to the fragment. onRestart
 * refreshes only the nickname row. The logout button asks for confirmation first, then clears the
 * stored account values, broadcasts FINISH_ALL on EventBus and opens the login screen.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.adapter.CommonListAdapter;
import com.fentavo.mobile.metting.meeting_android.activity.BaseActivity;
import com.fentavo.mobile.metting.meeting_android.bean.BaseListBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextARightArrow;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.NickBean;
import com.fentavo.mobile.metting.meeting_android.dialog.DialogUtils;
import com.fentavo.mobile.metting.meeting_android.dialog.VersionCheckDialog;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.fragment.CommonListFragment;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MeActivity extends BaseActivity implements CommonListAdapter.OnClickListener {


    @BindView(R.id.container)
    FrameLayout container;

    CommonListFragment commonListFragment;
    /**
     * Row models for the fragment; their order fixes the positions that OnClicked switches on (0
     * nickname, 1 meeting setup, 2 phone, 3 change password, 4 language, 5 version, 6 about us).
     */
    ArrayList<BaseListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_me;
    }

    @BindView(R.id.title)
    TextView title;

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        commonListFragment = new CommonListFragment();
        // The list fragment is created once here and reused by onStart and onRestart, which both
        // touch it without a null check.
        replaceFragment(commonListFragment);
        title.setText(getString(R.string.personal_center));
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

    @OnClick({R.id.back, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.logout:
                // The two-button dialog uses the logout label for its first button and cancel for
                // the second; DialogUtils decides which button fires which callback.
                DialogUtils.DialogBean dialogBean = new DialogUtils.DialogBean();
                dialogBean.setMsg(getString(R.string.log_out_tips));
                dialogBean.setOneBtn(getString(R.string.logout));
                dialogBean.setTwoBtn(getString(R.string.cancel));
                dialogBean.setOnTwoDialogClickListener(new DialogUtils.OnTwoDialogClickListener() {
                    // Logout is triggered from this callback; the other callback does nothing, so
                    // that choice only closes the dialog.
                    @Override
                    public void onCancelClickListener() {//退出登录
                        logout();
                    }

                    @Override
                    public void onConfirmClickListener() {

                    }
                });
                DialogUtils.show2BtnDialog(this, dialogBean);
                break;
        }
    }

    /**
     * Each stored account value is overwritten with an empty string rather than removed, and only
     * then is FINISH_ALL posted and the login screen started.
     */
    private void logout() {
        SharePreferenceUtil.setTokenValue("");
        SharePreferenceUtil.setUserId("");
        SharePreferenceUtil.setUserNike("");
        SharePreferenceUtil.setCountryCode("");
        SharePreferenceUtil.setAvatar("");
        SharePreferenceUtil.setPhone("");
        EventBus.getDefault().post(BusDefaultEvent.FINISH_ALL);
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void initData() {
        list.add(new BaseListBean(new NickBean(SharePreferenceUtil.getUserNike()), 10));
        list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.meeting_setup), true, false), 10));
        LeftTextARightArrow phoneLeftTextARightArrow = new LeftTextARightArrow(getString(R.string.phone_num_), ValidateTextUtil.strMobileMask(SharePreferenceUtil.getPhone()), false, false);
        phoneLeftTextARightArrow.setRightTextColor(R.color.gray_999999);
        list.add(new BaseListBean(phoneLeftTextARightArrow, 10));
        list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.change_password), true, false), 1));
        // The label comes from the saved language if one is set, otherwise from the device locale.
        // A saved value other than en or zh leaves the label empty, while an unknown device
        // language shows the "other" string.
        String language = "";
        if (ValidateTextUtil.StringNotNull(SharePreferenceUtil.getlanguage())) {
            switch (SharePreferenceUtil.getlanguage()) {
                case "en":
                    language = getString(R.string.english);
                    break;
                case "zh":
                    language = getString(R.string.chinese);
                    break;
            }
        } else {
            switch (Locale.getDefault().getLanguage()) {
                case "en":
                    language = getString(R.string.english);
                    break;
                case "zh":
                    language = getString(R.string.chinese);
                    break;
                default:
                    language = getString(R.string.other);
            }
        }
        LeftTextARightArrow versionLanguageSettings = new LeftTextARightArrow(getString(R.string.language_settings), language, true, false);
        versionLanguageSettings.setRightTextColor(R.color.gray_999999);
        list.add(new BaseListBean(versionLanguageSettings, 10));
        // The current package version is saved first, then read back for the row, so the row shows
        // "V" plus that value.
        SharePreferenceUtil.setVersionName(VersionCheckDialog.packageName(this));
        LeftTextARightArrow versionLeftTextARightArrow = new LeftTextARightArrow(getString(R.string.version_update), "V" + SharePreferenceUtil.getVersionName(), true, false);
        versionLeftTextARightArrow.setRightTextColor(R.color.gray_999999);
        list.add(new BaseListBean(versionLeftTextARightArrow, 1));
        list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.about_us), true, false), 1));
    }


    private void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public void OnClicked(int position, RecyclerView.ViewHolder viewHolder, BaseListBean baseListBean) {
        switch (position) {
            case 0:
                startActivity(new Intent(this, EditingMaterialsActivity.class));
                break;
            case 1://会议设置
                startActivity(new Intent(this, MeetingSetupActivity.class));
                break;
            case 3://修改密码
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case 4://语言设置
                startActivity(new Intent(this, LanguageSwitchingActivity.class));
                break;
            case 5://检测更新
                // A loading indicator covers the asynchronous version check and is cancelled in
                // its callback.
                showLoading();
                VersionCheckDialog.checkVersion(this, new VersionCheckDialog.OnVersionCheckListener() {
                    @Override
                    public void onVersionCheckResult(int versionCheckResult) {
                        cancelLoading();
                        // Only a result of 0 opens the one-button "newest edition" dialog with the
                        // current version; any other result shows nothing from this method.
                        if (versionCheckResult == 0) {
                            DialogUtils.DialogBean dialogUpdateVersion = new DialogUtils.DialogBean();
                            dialogUpdateVersion.setMsg(getString(R.string.newest_edition) + "\n\n" + "V" + SharePreferenceUtil.getVersionName());
                            dialogUpdateVersion.setOneBtn(getString(R.string.well));
                            DialogUtils.show1BtnDialog(MeActivity.this, dialogUpdateVersion);
                        }
                    }
                });
                break;
            case 6://关于我们
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        list.set(0, new BaseListBean(new NickBean(SharePreferenceUtil.getUserNike()), 10));
        commonListFragment.notifyItemChanged(0);
    }
}
