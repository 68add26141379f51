/*
 * Holds a PinnedHeaderAndSwipeExpandableListView and a FrameLayout header container, both inflated
 * from one layout, and forwards adapter, listener, expand and refresh calls to the list.
 * setHeaderView puts the caller's view into the container and gives the container, not the raw
 * view, to the list to pin.
 */
package com.fentavo.mobile.metting.meeting_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.fentavo.mobile.metting.meeting_android.R;

public class SwipePinnedHeaderListView extends FrameLayout {
	private FrameLayout headerView;
	private PinnedHeaderAndSwipeExpandableListView expandableListView;
	private Context context;

	public SwipePinnedHeaderListView(Context context) {
		super(context);
		initView(context);
	}

	public SwipePinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SwipePinnedHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * All three constructors end here; inflating with this as root makes both lookups below
	 * resolve.
	 */
	private void initView(Context context) {
		this.context = context;
		View.inflate(context, R.layout.swipe_pinned_header_list_view, this);

		headerView = (FrameLayout) findViewById(R.id.headerView);
		expandableListView = (PinnedHeaderAndSwipeExpandableListView) findViewById(R.id.expandablelist);
	}

	/**
	 * Each call adds another child to the same container, so calling it twice stacks two header
	 * views.
	 */
	public void setHeaderView(View view) {
		headerView.addView(view);
		expandableListView.setPinnedHeaderView(headerView);
	}

	public void setAdapter(ExpandableListAdapter adapter) {
		expandableListView.setAdapter(adapter);
	}

	public void refreshHeader() {
		expandableListView.refreshHeader();
	}

	public void setOnChildClickListener(
			ExpandableListView.OnChildClickListener onChildClickListener) {
		expandableListView.setOnChildClickListener(onChildClickListener);
	}

	public void setOnHeaderUpdateListener(
			PinnedHeaderAndSwipeExpandableListView.OnHeaderUpdateListener onHeaderUpdateListener) {
		expandableListView.setOnHeaderUpdateListener(onHeaderUpdateListener);
	}

	public void expandGroup(int groupPosition) {
		expandableListView.expandGroup(groupPosition);
	}
}
