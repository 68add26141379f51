package com.fentavo.mobile.metting.meeting_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * Expandable list that keeps a header view pinned over its top showing the first visible group;
 * the next group's row pushes the header up as it arrives.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /**
         * The header view that updatePinnedHeader fills.
         */
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private View pinnedHeaderView;
    private OnHeaderUpdateListener headerUpdateListener;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /**
     * The view laid over the list that is moved to follow the groups.
     */
    public void setPinnedHeaderView(View pinnedHeaderView) {
        this.pinnedHeaderView = pinnedHeaderView;
        refreshHeader();
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        refreshHeader();
    }

    /**
     * Fills the header for the first visible group and moves it up by the overlap of the next
     * group's row. Runs on every scroll and does nothing until both the view and listener are set.
     */
    public void refreshHeader() {
        if (pinnedHeaderView == null || headerUpdateListener == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        headerUpdateListener.updatePinnedHeader(headerUpdateListener.getPinnedHeader(), firstVisibleGroupPos);

        int nextGroupFlatPos = getFlatListPosition(getPackedPositionForGroup(firstVisibleGroupPos + 1));
        View nextGroupView = getChildAt(nextGroupFlatPos - firstVisiblePos);
        int headerHeight = pinnedHeaderView.getHeight();
        if (nextGroupView != null && nextGroupView.getTop() < headerHeight) {
            pinnedHeaderView.setTranslationY(nextGroupView.getTop() - headerHeight);
        } else {
            pinnedHeaderView.setTranslationY(0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refreshHeader();
    }
}
