/*
 * A ViewPager that shows meeting participants on at most two pages: page 0 is a VideoMainView with
 * one featured remote user, and page 1 is a two-column grid of every user. Page 1 is built only
 * when there are more than two users. setData builds the page lists from the shared user list and
 * waits until the view has a non-zero measured size. It then either creates the inner
 * MeetingAdapter or swaps its lists. Mute, name, share and loudest-speaker changes edit the shared
 * list and then update the cached view of the current page in place, without rebuilding pages.
 * Touches inside the main view's child area, or while the main view reports the touch as in use,
 * skip paging and go straight to the pages. The icon row passed to addView is visible only while
 * page 0 is current, so addView must be called before any paging or any setData that finds an
 * existing adapter.
 */
package com.fentavo.mobile.metting.meeting_android.view.meeting;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.bean.VideoUser;
import com.fentavo.mobile.metting.meeting_android.view.MyWhiteBoard;
import com.fentavo.mobile.metting.meeting_android.view.OnClickRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingView extends ViewPager {
    private final int TYPE_AUDIO = 1001;
    private final int TYPE_VIDEO = 1002;
    private final int CHILD_PAGE_SIZE = Integer.MAX_VALUE;
    /**
     * Shared user list; setData replaces its contents, and the adapter's setIcon and sethand also
     * edit entries in it.
     */
    private List<VideoUser> data = new ArrayList<>();
    private int width;
    private int height;
    public MeetingAdapter adapter;
    /**
     * Set when setData ran before measurement, so onMeasure can run it again once a size is known.
     */
    private boolean isInitData = false;
    /**
     * Last page index that settled; it is compared with getCurrentItem to tell a real page change
     * from a drag that springs back.
     */
    private int currentPosition = 0;

    private VideoUser owner;

    private boolean isShareScreen;
    private boolean isShareWhiteBroad;
    /**
     * True when the local user is the sharer; screen share and whiteboard share both write it, so
     * the last call to either setter decides its value.
     */
    private boolean isOwnerShare;
    private String shareNike;
    private MyWhiteBoard.OnWBEvent onWBEvent;
    /**
     * Id of the loudest speaker, or -1 for none; getOtherVideoUser only uses it when it is above
     * zero.
     */
    private int maxVolumeUserId = -1;

    private OnClickListener clickListener;
    private LinearLayout ll;
    private VideoMainView.FloatButtonListener floatButtonListener;

    public MeetingView(@NonNull Context context) {
        this(context, null);
    }

    public MeetingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // ViewPager raises values below 1 to 1, so the neighbouring page is still kept attached.
        setOffscreenPageLimit(0);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The icon row hides as soon as a drag moves off a page boundary; it comes back
                // only when scrolling settles on page 0.
                if (positionOffset != 0.f) {
                    ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acting only when idle avoids re-binding pages in the middle of a swipe.
                if (state == SCROLL_STATE_IDLE) {
                    if (getCurrentItem() != currentPosition) {
                        currentPosition = getCurrentItem();
                        if (adapter != null) {
                            adapter.refreshCurrentData(currentPosition);
                        }
                        if (currentPosition == 0) {
                            ll.setVisibility(View.VISIBLE);
                        } else {
                            ll.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            // Only a non-main page is re-bound after a rotation or other configuration change.
            if (currentPosition > 0) {
                adapter.refreshCurrentData(currentPosition);
            }
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is stored for the pages instead of being registered on the pager, so taps
        // reach VideoMainView and the grid rather than the pager itself.
        clickListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The main view is found only when page 0 is current and cached; in every other case
        // normal ViewPager handling applies.
        VideoMainView mainView = getVideoMainView();
        if (mainView != null) {
            boolean isTouchUsed = mainView.isTouchUsed();
            RectF rectF = mainView.getChildRect();
            // While the main view reports the touch as in use, every event goes to the pages, so a
            // drag inside it cannot start a page swipe.
            if (isTouchUsed) {
                dispatchChildTouch(ev);
            } else {
                // The bounds are strict, so a point exactly on the rect edge falls through to the
                // pager.
                if (rectF != null && ev.getX() > rectF.left && ev.getX() < rectF.right && ev.getY() > rectF.top && ev.getY() < rectF.bottom) {
                    dispatchChildTouch(ev);
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
        // Returning true claims the gesture even though the pager's own handling never saw it.
        return true;
    }

    // Forward the event straight to every page so the main view's touch area is not taken by paging.
    private void dispatchChildTouch(MotionEvent ev) {
        // Each attached page gets the same event, including an offscreen neighbour, whatever an
        // earlier page did with it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        // Runs the deferred setData now that measurement has given a size; setData clears
        // isInitData once the size is non-zero.
        if (isInitData) {
            setData(owner, data);
        }
    }

    /**
     * Ids arrive as strings and are compared with the string form of each user id, so "42" matches
     * a user whose getId() is 42. Only the first match per id is removed. If the loudest speaker
     * leaves, that choice is dropped, and getOtherVideoUser falls back to the first user who is
     * not the owner.
     */
    public void remove(List<String> users) {
        List<VideoUser> removeArray = new ArrayList<>();
        for (String user : users) {
            if (user.equals(String.valueOf(maxVolumeUserId))) {
                maxVolumeUserId = -1;
            }
            for (VideoUser datum : data) {
                if (user.equals(String.valueOf(datum.getId()))) {
                    removeArray.add(datum);
                    break;
                }
            }
        }
        data.removeAll(removeArray);
        // Rebuilds every page from the trimmed list through setData; the adapter must already
        // exist.
        adapter.removePages();
    }

    /**
     * Appends the user to the shared list and lets the adapter place it on an existing page
     * without a full rebuild; the adapter must already exist.
     */
    public void add(VideoUser user) {
        data.add(user);
        adapter.addPage(user);
    }

    public void setShareScreen(String shareId, boolean ownerShare, boolean isShareScreen) {
        // A repeated call with the same share state is ignored, so ownership and the share name
        // change only when the state flips.
        if (this.isShareScreen == isShareScreen) {
            return;
        }
        if (!isShareScreen) {
            isOwnerShare = false;
        } else {
            isOwnerShare = ownerShare;
        }
        // The local user's id wins over the ownerShare flag: if the local user is the sharer, the
        // local side counts as owner even when ownerShare was false.
        if (String.valueOf(RoomLocalStatusConstants.lvb_user_id).equals(shareId)) {
            isOwnerShare = true;
        }
        this.isShareScreen = isShareScreen;
        shareNike = getShareNike(shareId);
        if (adapter != null) {
            // The adapter receives the adjusted isOwnerShare.
            adapter.shareScreen(isOwnerShare, isShareScreen);
        }
    }

    public void setShareWhiteBroad(String shareId, boolean ownerShare, boolean isShareWhiteBroad, MyWhiteBoard.OnWBEvent onWBEvent) {
        if (this.isShareWhiteBroad == isShareWhiteBroad) {
            return;
        }
        if (!isShareWhiteBroad) {
            isOwnerShare = false;
        } else {
            isOwnerShare = ownerShare;
        }
        if (String.valueOf(RoomLocalStatusConstants.lvb_user_id).equals(shareId)) {
            isOwnerShare = true;
        }
        // Stores the whiteboard listener so pages created later pass it to VideoMainView through
        // setData.
        this.isShareWhiteBroad = isShareWhiteBroad;
        this.onWBEvent = onWBEvent;
        if (adapter != null) {
            adapter.shareWhiteBroad(isOwnerShare, isShareWhiteBroad, onWBEvent);
            // Jumps to page 0, the page that shows the whiteboard; this is skipped when there is
            // no adapter yet.
            setCurrentItem(0);
        }
    }

    public void showWhiteBroadToolMenu() {
        VideoMainView mainView = getVideoMainView();
        if (mainView != null) {
            mainView.showWbMenuTool();
        }
    }

    /**
     * Only the first matching user is updated, then the adapter gets change type 1.
     * notifyVideoState and notifyName follow the same pattern with types 2 and 3, which
     * notifyPowerState maps to its calls.
     */
    public void notifyAudioState(int userId, boolean isAudioMute) {
        for (VideoUser datum : data) {
            if (datum.getId() == userId) {
                datum.setAudioMute(isAudioMute);
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyPowerState(userId, 1);
        }
    }
    public void notifyVideoState(int userId, boolean isVideoMute) {
        for (VideoUser datum : data) {
            if (datum.getId() == userId) {
                datum.setVideoMute(isVideoMute);
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyPowerState(userId, 2);
        }
    }
    public void notifyName(int userId, String name) {
        for (VideoUser datum : data) {
            if (datum.getId() == userId) {
                datum.setUserName(name);
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyPowerState(userId, 3);
        }
    }

    /**
     * These report a share by a remote user, meaning the share is active and the local user does
     * not own it.
     */
    public boolean isOtherShareScreen() {
        return isShareScreen && !isOwnerShare;
    }

    public boolean isOtherShareWhiteBroad() {
        return isShareWhiteBroad && !isOwnerShare;
    }

    public boolean isOtherShare() {
        return (isShareScreen || isShareWhiteBroad) && !isOwnerShare;
    }

    /**
     * The id is looked up as a string key in the room cache's user map. An unknown user gets the
     * unknown_user text inside who_share_screen, and an empty id gives an empty string.
     */
    public String getShareNike(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        RoomUserInfo userInfo = NormalRoomCache.getInstance().getAllUserMap().get(userId);
        return getResources().getString(R.string.who_share_screen, userInfo == null ? getResources().getString(R.string.unknown_user) : userInfo.name);
    }

    public void setData(VideoUser owner, List<VideoUser> data) {
        // 这里可以使用hash值
        if (data.hashCode() != this.data.hashCode()) {
            this.data.clear();
            this.data.addAll(data);
        }
        this.owner = owner;
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        // The grid tile size cannot be worked out without a measured size, so the call is
        // remembered and run again from onMeasure.
        if (width == 0 || height == 0) {
            isInitData = true;
            return;
        }
        isInitData = false;
        // Page 0 holds at most one featured user, and page 1 holds every user. For example, the
        // owner plus two others gives two pages, while the owner plus one other gives a single
        // page.
        List<List<VideoUser>> meetingArray = new ArrayList<>();
        List<VideoUser> main = new ArrayList<>();

        VideoUser other = getOtherVideoUser(data);
        if (other != null) {
            main.add(other);
        }
        meetingArray.add(main);
        if (data.size() > 2) {
            List<VideoUser> child = new ArrayList<>();
            child.addAll(data);
            meetingArray.add(child);
        }
        // The first call creates the adapter and later calls swap its page lists. Because
        // getItemPosition returns POSITION_NONE, notifyDataSetChanged re-creates every page.
        if (adapter == null) {
            adapter = new MeetingAdapter(this, meetingArray);
            setAdapter(adapter);
        } else {
            adapter.setMeetingArray(meetingArray);
            adapter.notifyDataSetChanged();
            // A shrinking page count can move the pager without an idle scroll state.
            if (getCurrentItem() != currentPosition) {
                currentPosition = getCurrentItem();
                adapter.refreshCurrentData(currentPosition);
                ll.setVisibility(currentPosition == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns the cached page-0 view only while page 0 is the settled current page; callers treat
     * null as "no main view".
     */
    private VideoMainView getVideoMainView() {
        if (adapter != null) {
            if (adapter.getCache() != null && currentPosition == 0 && adapter.getCache().get(0) != null) {
                return (VideoMainView) adapter.getCache().get(0);
            }
        }
        return null;
    }

    /**
     * A positive loudest-speaker id wins only if that user is in the list, and if no such user is
     * found the method returns null with no fallback. With no such id set, the first user whose id
     * differs from the owner's is chosen.
     */
    private VideoUser getOtherVideoUser(List<VideoUser> data) {
        for (VideoUser datum : data) {
            if (maxVolumeUserId > 0) {
                if (maxVolumeUserId == datum.getId()) {
                    Log.e("hyw", "maxVolumeUserId--->" + maxVolumeUserId + "  return:" + datum.getUserName());
                    return datum;
                }
            } else {
                if (datum.getId() != owner.getId()) {
                    Log.e("hyw", "maxVolumeUserId--->" + "-1" + "  return:" + datum.getUserName());
                    return datum;
                }
            }
        }
        Log.e("hyw", "maxVolumeUserId--->" + maxVolumeUserId + "  return:null");
        return null;
    }

    /**
     * Calls for the owner or for the id already chosen are ignored, and an id not in the list
     * leaves the choice unchanged. Otherwise it records the id, replaces page 0's entry and
     * updates the main view directly without rebuilding pages.
     */
    public void setOtherVideoUser(int maxVolumeUserId) {
        if (maxVolumeUserId == owner.getId()) {
            return;
        }
        if (this.maxVolumeUserId == maxVolumeUserId) {
            return;
        }
        for (VideoUser datum : data) {
            if (datum.getId() == maxVolumeUserId) {
                this.maxVolumeUserId = maxVolumeUserId;
                if (adapter != null) {
                    adapter.setOtherViewData(datum);
                }
                VideoMainView mainView = getVideoMainView();
                if (mainView != null) {
                    getVideoMainView().setOtherData(datum);
                }
                return;
            }
        }
    }

    /**
     * Builds pages on demand and keeps them in a cache by position; the outer view reaches the
     * live page views through this cache to update them in place.
     */
    public class MeetingAdapter extends PagerAdapter {
        private ViewPager mPager;
        private List<List<VideoUser>> meetingArray;
        /**
         * Maps position to view; destroyItem keeps the current item's view here so it can be
         * reused when that page is created again.
         */
        private Map<Integer, View> cache = new HashMap<>();

        public MeetingAdapter(ViewPager mPager, List<List<VideoUser>> meetingArray) {
            this.mPager = mPager;
            this.meetingArray = meetingArray;
        }

        public void setMeetingArray(List<List<VideoUser>> meetingArray) {
            this.meetingArray = meetingArray;
        }

        public Map<Integer, View> getCache() {
            return cache;
        }

        /**
         * The view is looked up by the pager's current item while its data comes from the given
         * position; callers pass the current item, so the two match. Page 0 gets its first entry,
         * or null when its list is empty.
         */
        public void refreshCurrentData(int currentPosition) {
            if (cache.get(getCurrentItem()) != null) {
                View view = cache.get(getCurrentItem());
                if (view instanceof VideoMainView) {
                    ((VideoMainView) view).setData(owner, meetingArray.get(0).size() > 0 ? meetingArray.get(currentPosition).get(0) : null, isOwnerShare, isShareScreen, isShareWhiteBroad, shareNike, onWBEvent);
                } else if (view instanceof RecyclerView) {
                    // Grid pages are always built with a VideoMultiAdapter, which makes this cast
                    // hold.
                    VideoMultiAdapter adapter = ((VideoMultiAdapter) ((RecyclerView) view).getAdapter());
                    adapter.setData(meetingArray.get(currentPosition));
                }
            }
        }

        /**
         * For the main view, position 1 goes to the notifyMain calls and position 2 to the
         * notifyChild calls, with the change type choosing audio, video or name. Any other
         * position, including negative ones, does nothing.
         */
        public void notifyPowerState(int userId, int changeType) {
            if (cache.get(getCurrentItem()) != null) {
                View view = cache.get(getCurrentItem());
                if (view instanceof VideoMainView) {
                    VideoMainView mainView = ((VideoMainView) view);
                    int position = mainView.isHasCurrentId(userId);
                    if (position >= 0) {
                        if (changeType == 1) {
                            if (position == 1) {
                                mainView.notifyMainAudioPower();
                            } else if (position == 2) {
                                mainView.notifyChildAudioPower();
                            }
                        }else if (changeType == 2) {
                            if (position == 1) {
                                mainView.notifyMainVideoPower();
                            } else if (position == 2) {
                                mainView.notifyChildVideoPower();
                            }
                        }else if (changeType == 3) {
                            if (position == 1) {
                                mainView.notifyMainName();
                            } else if (position == 2) {
                                mainView.notifyChildName();
                            }
                        }

                    }
                } else if (view instanceof RecyclerView) {
                    RecyclerView mView = ((RecyclerView) view);
                    VideoMultiAdapter adapter = ((VideoMultiAdapter) mView.getAdapter());
                    int position = adapter.isHasCurrentId(userId);
                    if (position >= 0) {
                        // The change type is passed as the item payload, so the grid adapter can
                        // see which field changed.
                        adapter.notifyItemChanged(position, changeType);
                    }
                }
            }
        }

        /**
         * Sets the type on the first matching user in the outer shared list, then refreshes that
         * tile with payload 1, but only while the grid page is current.
         */
        public void setIcon(String type,int id) {
            if (data != null&&data.size()>0){
                for (int i = 0;i<data.size();i++){
                    if (data.get(i).getId() == id){
                        data.get(i).setType(type);
                        break;
                    }
                }
            }
            View view = cache.get(getCurrentItem());
            if (view instanceof RecyclerView) {
                RecyclerView mView = ((RecyclerView) view);
                VideoMultiAdapter adapter = ((VideoMultiAdapter) mView.getAdapter());
                int position = adapter.isHasCurrentId(id);
                if (position >= 0) {
                    adapter.notifyItemChanged(position, 1);
                }
            }
        }

        /**
         * Same flow as setIcon, but it sets the hand state.
         */
        public void sethand(int type, int id) {
            if (data != null&&data.size()>0){
                for (int i = 0;i<data.size();i++){
                    if (data.get(i).getId() == id){
                        data.get(i).setHand(type);
                        break;
                    }
                }
            }
            View view = cache.get(getCurrentItem());
            if (view instanceof RecyclerView) {
                RecyclerView mView = ((RecyclerView) view);
                VideoMultiAdapter adapter = ((VideoMultiAdapter) mView.getAdapter());
                int position = adapter.isHasCurrentId(id);
                if (position >= 0) {
                    adapter.notifyItemChanged(position, 1);
                }
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Page 0 reuses its cached VideoMainView when one exists, so listeners and layout
            // params are set only once. Data is bound only for the current page, and other pages
            // get it later from refreshCurrentData.
            if (position == 0) {
                VideoMainView mainView;
                if (cache.get(position) != null) {
                    mainView = (VideoMainView) cache.get(position);
                } else {
                    mainView = new VideoMainView(getContext());
                    mainView.setClickListener(clickListener);
                    mainView.setFloatButtonListener(floatButtonListener);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mainView.setLayoutParams(params);
                }
                if (position == getCurrentItem()) {
                    // Page 0's list is empty when no other user was found, so null is passed as
                    // the featured user.
                    mainView.setData(owner, meetingArray.get(0).size() > 0 ? meetingArray.get(position).get(0) : null, isOwnerShare, isShareScreen, isShareWhiteBroad, shareNike, onWBEvent);
                }
                container.addView(mainView);
                cache.put(position, mainView);
                return mainView;
            } else {
                OnClickRecyclerView childView;
                if (cache.get(position) != null) {
                    childView = (OnClickRecyclerView) cache.get(position);
                    // A reused grid is redrawn with the data its adapter already holds.
                    childView.getAdapter().notifyDataSetChanged();
                } else {
                    childView = new OnClickRecyclerView(getContext());
                    childView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onClick(v);
                            }
                        }
                    });
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    childView.setLayoutParams(params);
                    childView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
                    // Adds 5dp of right and bottom padding; on a screen with density 3.0 this is
                    // 15 px.
                    childView.setPadding(0, 0, dp2px(5), dp2px(5));
                    // Each tile is half the pager in each direction, which is why setData waits
                    // for a measured size: a 1080x1920 pager gives 540x960 tiles. The size is
                    // fixed when the grid is first built.
                    childView.setAdapter(new VideoMultiAdapter(width / 2, height / 2));
                }
                if (position == getCurrentItem()) {
                    VideoMultiAdapter adapter = ((VideoMultiAdapter) childView.getAdapter());
                    adapter.setData(meetingArray.get(position));
                }
                container.addView(childView);
                cache.put(position, childView);
                return childView;
            }

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The current page's view stays in the cache even when it is destroyed, so
            // getVideoMainView and the update methods still find it while notifyDataSetChanged
            // re-creates pages.
            if (getCurrentItem() != position) {
                cache.remove(position);
            }
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return meetingArray == null ? 0 : meetingArray.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages, and
            // the cache turns that into view reuse.
            return POSITION_NONE;
        }

        /**
         * Replaces page 0's featured user in place; errors from a missing or empty page list are
         * swallowed.
         */
        public void setOtherViewData(VideoUser user) {
            try {
                meetingArray.get(0).clear();
                meetingArray.get(0).add(user);
            } catch (NullPointerException | IndexOutOfBoundsException ignored) {
            }
        }

        /**
         * Updates the cached main view directly; without one, a data-set change lets the next
         * instantiateItem pick up the new share fields from the outer view.
         */
        public void shareScreen(boolean ownerShare, boolean isShareScreen) {
            if (cache.get(0) != null) {
                VideoMainView mainView = (VideoMainView) cache.get(0);
                mainView.setShareScreen(shareNike, ownerShare, isShareScreen);
            } else {
                notifyDataSetChanged();
            }
        }

        public void shareWhiteBroad(boolean ownerShare, boolean isShareBroad, MyWhiteBoard.OnWBEvent onWBEvent) {
            if (cache.get(0) != null) {
                VideoMainView mainView = (VideoMainView) cache.get(0);
                mainView.setShareBroad(ownerShare, isShareBroad, onWBEvent);
            } else {
                notifyDataSetChanged();
            }
        }

        /**
         * When only page 0 exists, an empty page 0 takes the user as featured. Otherwise a grid
         * page is created with the owner, the featured user and the new user: owner A, featured B
         * and new C give the grid [A, B, C]. When a grid already exists, the user is appended to
         * the last page and only that item is inserted.
         */
        public void addPage(VideoUser childView) {
            if (meetingArray.size() == 1) {
                if (meetingArray.get(0).size() == 0) {
                    meetingArray.get(0).add(childView);
                    if (cache.get(0) != null) {
                        VideoMainView mainView = (VideoMainView) cache.get(0);
                        mainView.setOtherData(childView);
                    } else {
                        notifyDataSetChanged();
                    }
                } else {
                    meetingArray.add(new ArrayList<VideoUser>() {
                        {
                            add(owner);
                            add(meetingArray.get(0).get(0));
                            add(childView);
                        }
                    });
                    notifyDataSetChanged();
                }
            } else if (meetingArray.size() > 1) {
                meetingArray.get(meetingArray.size() - 1).add(childView);
                if (cache.get(meetingArray.size() - 1) != null) {
                    VideoMultiAdapter adapter = (VideoMultiAdapter) ((RecyclerView) cache.get(meetingArray.size() - 1)).getAdapter();
                    adapter.notifyItemInserted(meetingArray.get(meetingArray.size() - 1).size() - 1);
                } else {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Rebuilds all pages from the outer list instead of removing single items.
         */
        public void removePages() {
            MeetingView.this.setData(owner, MeetingView.this.data);
        }
    }

    private int dp2px(float dipValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 2.75 gives
        // 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Does not add a child view; it only keeps the icon row whose visibility follows page 0.
     */
    public void addView(LinearLayout iconLl) {
        ll=iconLl;
    }

    /**
     * The listener is passed to VideoMainView only when page 0 is first created, so it must be set
     * before that happens.
     */
    public void setVideoMainViewListener(VideoMainView.FloatButtonListener floatButtonListener){
        this.floatButtonListener=floatButtonListener;
    }
}
