/*
 * Shows a vertical RecyclerView backed by a CommonListAdapter and passes data, a click listener
 * and change notifications through to that adapter. The adapter is created only when initView runs
 * inside onCreateView. setData and setOnClickListener use it without a check, so they must be
 * called after the view is created, while the two notify methods do nothing while it is still
 * null.
 */
package com.fentavo.mobile.metting.meeting_android.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.adapter.CommonListAdapter;
import com.fentavo.mobile.metting.meeting_android.bean.BaseListBean;

import java.util.ArrayList;

public class CommonListFragment extends BaseFragment{
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    protected CommonListAdapter baseListAdapter;

    @Override
    protected View getLayoutResId() {
        // Inflates with no parent, so the fragment container attaches the returned view itself.
        return View.inflate(getActivity(), R.layout.activity_base_list, null);
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        LinearLayoutManager llManager = new LinearLayoutManager(mContext);
        llManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        // Turns off the over-scroll edge effect at the list ends.
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        baseListAdapter = new CommonListAdapter(mContext);
        recyclerView.setAdapter(baseListAdapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Calling this before onCreateView throws a NullPointerException, because baseListAdapter is
     * not yet assigned.
     */
    public void setData(ArrayList<BaseListBean> listData) {
        baseListAdapter.setData(listData);
    }

    public void setOnClickListener(CommonListAdapter.OnClickListener onClickListener) {
        baseListAdapter.setOnClickListener(onClickListener);
    }

    public void notifyDataSetChanged() {
        if (baseListAdapter != null) {
            baseListAdapter.notifyDataSetChanged();
        }
    }


    public void notifyItemChanged(int position) {
        if (baseListAdapter != null) {
            baseListAdapter.notifyItemChanged(position);
        }
    }
}
