package com.fentavo.meeting.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the paged drawing views: the shown group, its current page and its page count, and the
 * listener told when they change.
 */
public class BaseView extends View {

    /**
     * -1 is the whiteboard group; any other id is a courseware group.
     */
    protected int groupId = -1;
    protected int currentPage = 1;
    protected int count = 1;

    protected Listener listener;

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void updatePageIndex(int groupId, int currentPage, int count);

        void onOtherUserMuteWb(int userId, boolean muted);
    }
}
