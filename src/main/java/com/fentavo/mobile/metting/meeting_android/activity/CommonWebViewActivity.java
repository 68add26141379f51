package com.fentavo.mobile.metting.meeting_android.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;

/**
 * Shows the page under the extra "url", with the extra "title" as its heading.
 */
public class CommonWebViewActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.web_view)
    WebView webView;

    private String url;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void initBundle() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        title.setText(getIntent().getStringExtra("title"));
        // The pages are script-driven, and links stay in this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }
}
