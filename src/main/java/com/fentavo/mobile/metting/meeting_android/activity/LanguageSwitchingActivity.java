/*
 * Offers English and Chinese as a two-row list in a CommonListFragment and switches the app to the
 * tapped language. initView creates and commits the fragment, initData fills the shared list, and
 * onStart hands that list and this activity, as click listener, to the fragment. A tap maps the
 * row position through LANGUAGES, stores the code, posts the close-all event and starts
 * MainActivity.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.adapter.CommonListAdapter;
import com.fentavo.mobile.metting.meeting_android.bean.BaseListBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextARightArrow;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.fragment.CommonListFragment;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 语言设置: row 0 English, row 1 Chinese. The choice is stored, and every screen is closed and
 * MainActivity opened again, so it applies the language in attachBaseContext.
 */
public class LanguageSwitchingActivity extends BaseActivity implements CommonListAdapter.OnClickListener {

    /**
     * Indexed by the tapped row position, so its order must match the order in which initData adds
     * the rows: English at 0, Chinese at 1.
     */
    private static final String[] LANGUAGES = {"en", "zh"};

    @BindView(R.id.title)
    TextView title;

    CommonListFragment commonListFragment;
    /**
     * Filled in initData and passed to the fragment in onStart.
     */
    ArrayList<BaseListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_language_switching;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        title.setText(getString(R.string.language_settings));
        commonListFragment = new CommonListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, commonListFragment);
        // commit only schedules the transaction; the fragment reference is kept in a field so
        // onStart can reach it whether or not the fragment is attached yet.
        transaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, and sets the same list and
        // listener each time.
        commonListFragment.setData(list);
        commonListFragment.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The stored language, if any, is marked with a check.
        String language = SharePreferenceUtil.getlanguage();
        // The check appears only when the stored code equals "en" exactly; with nothing stored,
        // neither row is checked.
        list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.english), "en".equals(language) ? "✓" : "", false, true), 10));
        list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.chinese), "zh".equals(language) ? "✓" : "", false, false)));
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void OnClicked(int position, RecyclerView.ViewHolder holder, BaseListBean baseListBean) {
        // Position 0 stores "en" and position 1 stores "zh"; only the two rows added in initData
        // can produce a position, so the index stays within the array.
        SharePreferenceUtil.setlanguage(LANGUAGES[position]);
        // Posted before startActivity so the close-all comes ahead of the MainActivity that is
        // started next.
        EventBus.getDefault().post(BusDefaultEvent.FINISH_ALL);
        startActivity(new Intent(this, MainActivity.class));
    }
}
