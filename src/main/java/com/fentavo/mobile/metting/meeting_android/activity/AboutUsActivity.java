/*
 * Shows the About screen, with its title and the app version read from preferences, and sends taps
 * to other screens. ButterKnife binds the title and version views and routes clicks on four ids to
 * onViewClicked. Back closes the screen. The complaints item opens MakeComplaintsActivity, and the
 * two link items open CommonWebViewActivity with a page address and a heading.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;

/**
 * desc   : 关于我们
 */
public class AboutUsActivity extends com.fentavo.mobile.metting.meeting_android.activity.BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        title.setText(getString(R.string.about_us));
        // Prefixes the stored version name with "V", so "2.3.1" is shown as "V2.3.1".
        version.setText("V" + SharePreferenceUtil.getVersionName());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.back, R.id.make_complaints, R.id.protocol_link, R.id.secret_link})
    public void onViewClicked(View view) {
        // Declared once, outside the switch, so both link cases can reuse it; the back and
        // complaints cases never touch it.
        Intent intent;
        switch (view.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            //投诉建议
            case R.id.make_complaints:
                startActivity(new Intent(AboutUsActivity.this, MakeComplaintsActivity.class));
                break;
            //注册与登陆协议链接
            case R.id.protocol_link:
                // Each link case passes the page address under the "url" extra and the screen
                // heading under "title", so the two extra keys must stay the same in both cases.
                intent = new Intent(AboutUsActivity.this, CommonWebViewActivity.class);
                intent.putExtra("url", "https://meeting.example/schedule/#/register-protocol");
                intent.putExtra("title", getResources().getString(R.string.register_and_register_protocol_link));
                startActivity(intent);
                break;
            //隐私条款
            case R.id.secret_link:
                intent = new Intent(AboutUsActivity.this, CommonWebViewActivity.class);
                intent.putExtra("url", "https://meeting.example/schedule/#/privacy-policy");
                intent.putExtra("title", getResources().getString(R.string.register_and_register_secret_link));
                startActivity(intent);
                break;
        }
    }
}
