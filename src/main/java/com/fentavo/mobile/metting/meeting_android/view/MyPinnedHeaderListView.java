/*
 * Inflates a layout holding a header container and a PinnedHeaderExpandableListView. It forwards
 * adapter, listener, group-expansion and header-refresh calls to that list.
 */
package com.fentavo.mobile.metting.meeting_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.fentavo.mobile.metting.meeting_android.R;

public class MyPinnedHeaderListView extends FrameLayout {
    private FrameLayout headerView;
    private PinnedHeaderExpandableListView expandableListView;

    private Context context;

    public MyPinnedHeaderListView(Context context) {
        super(context);
        initView(context);
    }

    public MyPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyPinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated into this view. The lookups below depend on its headerView and
        // expandablelist ids, and the casts fail if those views have other types.
        View.inflate(context, R.layout.pinned_header_list_view, this);
        headerView = (FrameLayout) findViewById(R.id.headerView);
        expandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
    }

    /**
     * 设置悬浮HeaderView
     */
    public void setHeaderView(View header) {
        // The header goes into the container, and the container, not the header, is handed to the
        // list as the pinned view. Each call adds one more child to the same container.
        headerView.addView(header);
        expandableListView.setPinnedHeaderView(headerView);
    }

    /**
     * 为ListView填充数据
     */
    public void setAdapter(ExpandableListAdapter adapter) {
        expandableListView.setAdapter(adapter);
    }

    public void refreshHeader(){
        expandableListView.refreshHeader();
    }

    public void setOnChildClickListener(ExpandableListView.OnChildClickListener onChildClickListener) {
        expandableListView.setOnChildClickListener(onChildClickListener);
    }

    public void setOnHeaderUpdateListener(PinnedHeaderExpandableListView.OnHeaderUpdateListener listener){
        expandableListView.setOnHeaderUpdateListener(listener);
    }

    public void expandGroup(int groupPosition){
        expandableListView.expandGroup(groupPosition);
    }
}
