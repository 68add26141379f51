/*
 * Loads feedback categories from the server into radio buttons, then checks the user's choice and
 * text and posts them. initData fills categoryGroup, and submit reads the checked button back out
 * of that same group, taking the category id from the button's tag. Each request shows the loading
 * indicator and cancels it in both callback branches. A successful send closes the screen, while
 * errors only show a toast, so the user can try again.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.bean.CategoryBean;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉建议: one category from the server's list, a text, then send.
 */
public class MakeComplaintsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.category_group)
    RadioGroup categoryGroup;
    @BindView(R.id.et_feedback_content)
    EditText etContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_make_complaints;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        title.setText(getString(R.string.feed_back));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        showLoading();
        // If this request fails, the group stays empty, so submit cannot pass its category check
        // until the screen is opened again.
        ServiceManager.instance().getService().getCategoryList()
                .enqueue(new ServiceManager.Callback<BaseResponse<List<CategoryBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CategoryBean>> res) {
                        cancelLoading();
                        // Each category is a radio button that carries its bean as the tag.
                        for (CategoryBean category : res.getData()) {
                            RadioButton button = new RadioButton(MakeComplaintsActivity.this);
                            // generateViewId gives each new button a distinct id, which the
                            // RadioGroup uses to track the checked button and which submit passes
                            // to findViewById.
                            button.setId(View.generateViewId());
                            button.setText(category.getName());
                            // The bean rides on the button so submit can recover the category id
                            // without a separate lookup table.
                            button.setTag(category);
                            categoryGroup.addView(button);
                        }
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable t) {
                        cancelLoading();
                        ToastUtil.showText(getString(R.string.request_net_failed));
                    }
                });
    }

    @OnClick({R.id.back, R.id.btn_submit_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_submit_feedback:
                submit();
                break;
        }
    }

    private void submit() {
        // With nothing checked, getCheckedRadioButtonId returns -1, which findViewById maps to
        // null, so the null test below means "no category chosen".
        View checked = categoryGroup.findViewById(categoryGroup.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtil.showText(R.string.feedback_choose_category);
            return;
        }
        // Trimming makes input of only whitespace count as empty: "   " becomes "" and the prompt
        // is shown.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showText(R.string.feedback_input_content);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The cast relies on the checked button being one added in initData, each of which carries
        // a CategoryBean tag.
        map.put("category", ((CategoryBean) checked.getTag()).getId());
        map.put("content", content);
        showLoading();
        // A raw BaseResponse is enough here, since only success or failure is used and no data is
        // read from it.
        ServiceManager.instance().getService().setCreateFeedback(map).enqueue(new ServiceManager.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                cancelLoading();
                ToastUtil.showText(R.string.feedback_thanks);
                // The screen closes only on success; on error the typed text stays so the user can
                // resend.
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
