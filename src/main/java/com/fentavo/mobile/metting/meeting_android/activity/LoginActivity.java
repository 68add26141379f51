/*
 * Decides at launch whether to try a silent sign-in, and otherwise routes each of five buttons to
 * its own screen. initData checks the saved token once, while onViewClicked maps button ids to the
 * activities it starts, leaving this one open beneath them.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;

/**
 * Launcher and logged-out root. With a stored token the user is fetched and MainActivity opens
 * (getUserInfo posts FINISH_ALL, which closes this screen too); otherwise the ways in are offered.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty treats a null token and "" alike, so with no saved token the loading
        // indicator is never shown.
        if (!TextUtils.isEmpty(SharePreferenceUtil.getTokenValue())) {
            showLoading();
            // The loading indicator goes up before the request begins.
            getUserInfo();
        }
    }

    @OnClick({R.id.join_meeting, R.id.sms_login, R.id.password_login, R.id.login_register, R.id.partner_login})
    public void onViewClicked(View view) {
        // Each case starts a screen without finishing this one, so Back returns here; ids not
        // listed do nothing.
        switch (view.getId()) {
            case R.id.join_meeting:
                startActivity(new Intent(this, AddMeetActivity.class));
                break;
            case R.id.sms_login:
                startActivity(new Intent(this, SmsLoginActivity.class));
                break;
            case R.id.password_login:
                startActivity(new Intent(this, PasswordLoginActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.partner_login:
                startActivity(new Intent(this, DxzLoginActivity.class));
                break;
        }
    }
}
