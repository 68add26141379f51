/*
 * Shows a meeting's video in two slots: a full-size main area and a small floating child tile that
 * can be dragged and tapped. The two users in ownerData and otherData fill main and child, and the
 * isSwitch flag swaps them; each single tap on the tile flips it. Screen-share and
 * whiteboard-share modes take over the main area. Each setter stores its state and then redraws:
 * the main slot at once, the child slot 800 ms later on the shared handler. Live video comes from
 * RoomLvbManager renderer SurfaceViews placed in FrameLayout containers, and a muted camera shows
 * an avatar loaded with Glide instead.
 */
package com.fentavo.mobile.metting.meeting_android.view.meeting;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentavo.meeting.manager.MeetingRoomManger;
import com.fentavo.meeting.manager.manager.RoomLvbManager;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.bean.VideoUser;
import com.fentavo.mobile.metting.meeting_android.view.MyWhiteBoard;

public class VideoMainView extends FrameLayout {
    private VideoUser ownerData;
    private VideoUser otherData;
    private String shareNike;
    private boolean isShareScreen;
    private boolean isShareBroad;
    private boolean isOwnerShare;
    private MyWhiteBoard wb;
    /**
     * When false the owner is in the main slot and the other user in the child tile; when true
     * they are swapped. setData resets it to false when there is no other user.
     */
    private boolean isSwitch = false;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the child tile; isTouchUsed reads
     * it so a parent can tell that the touch belongs to this view.
     */
    private boolean isTouchMoveChild = false;
    private OnClickListener clickListener;
    private Context context;
    private FloatButtonListener floatButtonListener;

    public VideoMainView(Context context) {
        this(context, null);
    }

    public VideoMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and looks up the whiteboard once. The click listeners on
     * main_fl and wb read clickListener when a click happens, so setClickListener may be called
     * after construction.
     */
    public VideoMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_main_video, this, true);
        wb = findViewById(R.id.wb);
        this.context = context;
        View mainView = findViewById(R.id.main_fl);
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        wb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        View childFl = findViewById(R.id.child_fl);
        GestureDetector gestureDetector = new GestureDetector(context, gestureListener);
        // Tracks the drag flag, snaps the tile to an edge on release, and then always passes the
        // event to the gesture detector so taps and scrolls are still recognised.
        childFl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouchMoveChild = true;
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isTouchMoveChild = false;
                        //响应边缘距离（边角）
                        float mOffsetX = 0;
                        float mOffsetY = 0;
                        // Despite its name, "right" holds the horizontal centre of the tile. For
                        // example, with a parent 1080 wide and a tile 300 wide at x=500, the
                        // centre is 650, which is more than 540, so the tile snaps to x=780 at the
                        // right edge.
                        float right = childFl.getX() + childFl.getWidth() / 2;
                        float top = childFl.getY();
                        //水平方向校正
                        float destinationX;
                        if (right > getMeasuredWidth() / 2) {
                            destinationX = getMeasuredWidth() - childFl.getWidth() - mOffsetX;
                        } else {
                            destinationX = mOffsetX;
                        }
                        childFl.setX(destinationX);
                        //垂直方向校正
                        float destinationY;
                        // Vertically the tile only moves if it sticks out. With a parent 1920 high
                        // and a tile 400 high at y=1700, the bottom is at 2100, so y becomes 1520;
                        // a y inside the parent is left as it is.
                        if (top < 0) {
                            destinationY = mOffsetY;
                            childFl.setY(destinationY);
                        } else if (top + childFl.getHeight() > getMeasuredHeight()) {
                            destinationY = getMeasuredHeight() - childFl.getHeight() - mOffsetY;
                            childFl.setY(destinationY);
                        }
                        break;
                }
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getScreenWidth();
        View child = findViewById(R.id.child_fl);
        if (child != null) {
            // The reposition waits 100 ms after the configuration change. It then places the tile
            // flush with the right edge of the display width and 80 dp from the top.
            new Handler().postDelayed(() -> {
                float screenWidthPost = getScreenWidth();
                child.setX(screenWidthPost - child.getWidth());
                float childY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
                child.setY(childY);
            }, 100);
        }
    }

    /**
     * Returns the full display width in pixels from WindowManager, not the width of this view.
     */
    private float getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 设置loading
     *
     * @param visible
     */
    public void setLoadingPreVisible(int visible) {
        View loading = findViewById(R.id.loading_pre);
        loading.setVisibility(visible);
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Each single tap on the tile swaps the two users between the slots and redraws both.
            isSwitch = !isSwitch;
            notifyData();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            View child = findViewById(R.id.child_fl);
            float curX = child.getX();
            float curY = child.getY();

            // Adds the offset between the gesture's first event and the current event to the
            // tile's current position. Both events use coordinates relative to the tile, because
            // the listener is attached to it.
            child.setX(curX + (e2.getX() - e1.getX()));
            child.setY(curY + (e2.getY() - e1.getY()));
            return false;
        }
    };

    /**
     * Tells the caller that touches are in use here, either while the tile is being dragged or
     * while the whiteboard is shared.
     */
    public boolean isTouchUsed() {
        return isTouchMoveChild || isShareBroad;
    }

    /**
     * Gives the tile's bounds in this view's coordinates, or null when the tile is missing or not
     * VISIBLE (for example when no second user is shown).
     */
    public RectF getChildRect() {
        View child = findViewById(R.id.child_fl);
        if (child != null && child.getVisibility() == View.VISIBLE) {
            return new RectF(child.getX(), child.getY(), (child.getX() + child.getWidth()), (child.getY() + child.getHeight()));
        }
        return null;
    }


    /**
     * Replaces the whole display state in one call. When otherData is null, isSwitch is cleared so
     * the owner goes back to the main slot before the redraw.
     */
    public void setData(VideoUser ownerData, VideoUser otherData, boolean isOwnerShare, boolean isShareScreen, boolean isShareBroad, String shareNike, MyWhiteBoard.OnWBEvent wbEvent) {
        this.ownerData = ownerData;
        this.otherData = otherData;
        this.isOwnerShare = isOwnerShare;
        this.isShareScreen = isShareScreen;
        this.isShareBroad = isShareBroad;
        this.shareNike = shareNike;
        this.wb.setWbEvent(wbEvent);
        if (otherData == null) {
            isSwitch = false;
        }
        notifyData();
    }


    public void setOwnerData(VideoUser ownerData) {
        this.ownerData = ownerData;
        notifyData();
    }

    public void setOtherData(VideoUser otherData) {
        this.otherData = otherData;
        // Redraws only the slot where the other user appears. That is the main slot when swapped,
        // but it is skipped there while a share occupies the main area; otherwise it is the child
        // tile.
        if (isSwitch) {
            if (!(isShareScreen || isShareBroad)) {
                notifyMainData();
            }
        } else {
            notifyChildData();
        }
    }


    public void setShareScreen(String shareNike, boolean isOwnerShare, boolean isShare) {
        this.isOwnerShare = isOwnerShare;
        this.isShareScreen = isShare;
        // Screen share and whiteboard share exclude each other: each setter clears the other flag.
        this.isShareBroad = false;
        this.shareNike = shareNike;
        notifyData();
    }

    public void setShareBroad(boolean isOwnerShare, boolean isShareBroad, MyWhiteBoard.OnWBEvent wbEvent) {
        this.isOwnerShare = isOwnerShare;
        this.isShareBroad = isShareBroad;
        this.isShareScreen = false;
        this.wb.setWbEvent(wbEvent);
        notifyData();
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setFloatButtonListener(FloatButtonListener floatButtonListener) {
        this.floatButtonListener = floatButtonListener;
    }

    /**
     * Returns 1 if the id is shown in the main slot, 2 if it is in the child slot, and -1
     * otherwise. For example, with the owner id 5 and isSwitch false, it returns 1 with no share
     * and -1 during a screen share, because the share takes the main area.
     */
    public int isHasCurrentId(int id) {
        int ret = -1;
        if (ownerData != null && id == ownerData.getId()) {
            if (isSwitch) {
                ret = 2;
            } else {
                if (isShareScreen || isShareBroad) {
                    ret = -1;
                } else {
                    ret = 1;
                }
            }
        } else if (otherData != null && id == otherData.getId()) {
            if (isSwitch) {
                if ((isShareScreen || isShareBroad)) {
                    ret = -1;
                } else {
                    ret = 1;
                }
            } else {
                ret = 2;
            }
        }
        return ret;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public interface FloatButtonListener {
        /**
         * 结束屏幕共享
         */
        void onStopShare();
    }

    /**
     * The main slot updates at once; notifyChildData posts its update with a delay.
     */
    public void notifyData() {
        notifyMainData();
        notifyChildData();
    }

    public void showWbMenuTool() {
        if (wb != null && wb.getVisibility() == VISIBLE) {
            wb.showToolView();
        }
    }

    public void notifyMainData() {
        View main_fl = findViewById(R.id.main_fl);
        main_fl.setVisibility(VISIBLE);
        // Screen-share mode hides the whiteboard, the name and the avatar, and shows the stop bar.
        // Tapping the bar calls floatButtonListener if one is set.
        if (isShareScreen) {
            wb.setVisibility(GONE);
            findViewById(R.id.main_user_info).setVisibility(GONE);
            findViewById(R.id.img_main_avatar).setVisibility(GONE);
            LinearLayout stop_sharing_ll = (LinearLayout) findViewById(R.id.stop_sharing_ll);
            stop_sharing_ll.setVisibility(VISIBLE);
            stop_sharing_ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatButtonListener != null) {
                        floatButtonListener.onStopShare();
                    }
                }
            });

            TextView sharing_name_tv = (TextView) findViewById(R.id.sharing_name_tv);
            sharing_name_tv.setText(TextUtils.isEmpty(shareNike) ? "" : shareNike);

            // If the local user is sharing, the main area shows the audio placeholder and no
            // video. Otherwise it shows the sharer's name and renders the remote stream for the id
            // from getShadowAgoraId.
            if (isOwnerShare) {
                findViewById(R.id.main_audio_ll).setVisibility(VISIBLE);
                FrameLayout localVideoView = (FrameLayout) findViewById(R.id.main_video_fl);
                localVideoView.removeAllViews();
            } else {
                TextView tv_main_name = (TextView) findViewById(R.id.tv_main_name);
                tv_main_name.setText(TextUtils.isEmpty(shareNike) ? "" : shareNike);
                findViewById(R.id.main_audio_ll).setVisibility(GONE);
                setupRemoteVideo((FrameLayout) findViewById(R.id.main_video_fl), MeetingRoomManger.instance().getShadowAgoraId());
            }

        } else if (isShareBroad) {
            //获取白板数据
            getWhiteBoardData();
            // Only the user who shares the whiteboard may draw; for everyone else the board is
            // locked.
            if (isOwnerShare) {
                wb.setLockeBoard(false);
            } else {
                wb.setLockeBoard(true);
            }

            ((FrameLayout) findViewById(R.id.main_video_fl)).removeAllViews();
            findViewById(R.id.main_audio_ll).setVisibility(GONE);
            findViewById(R.id.main_user_info).setVisibility(GONE);
            findViewById(R.id.stop_sharing_ll).setVisibility(GONE);
            wb.setVisibility(VISIBLE);
        } else {
            wb.setVisibility(GONE);
            findViewById(R.id.main_user_info).setVisibility(VISIBLE);
            findViewById(R.id.img_main_avatar).setVisibility(VISIBLE);
            findViewById(R.id.stop_sharing_ll).setVisibility(GONE);
            // In normal mode isSwitch picks the main user. When that user is null the whole main
            // area is hidden instead of showing stale data.
            VideoUser mainUser = isSwitch ? otherData : ownerData;
            if (mainUser != null) {
                TextView tv_main_name = (TextView) findViewById(R.id.tv_main_name);
                tv_main_name.setText(mainUser.getUserName());
                notifyMainAudioPower();
                notifyMainVideoPower();
            } else {
                main_fl.setVisibility(GONE);
            }
        }


    }

    /**
     * Runs the delayed child-tile updates. Its pending callbacks are removed on detach, so they do
     * not touch views after this view leaves the window.
     */
    Handler handler = new Handler();

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void notifyChildData() {
        // The fields are read when the callback runs, 800 ms later, so the state at that time
        // wins. Each call queues a separate run.
        handler.postDelayed(() -> {
            View child_fl = findViewById(R.id.child_fl);
            VideoUser chileUser = isSwitch ? ownerData : otherData;
            // Whiteboard sharing hides the child tile; screen sharing keeps it visible.
            if (isShareBroad) {
                child_fl.setVisibility(GONE);
            } else {
                if (chileUser != null) {
                    TextView tv_child_name = (TextView) findViewById(R.id.tv_child_name);
                    tv_child_name.setText(chileUser.getUserName());
                    child_fl.setVisibility(VISIBLE);
                    notifyChildAudioPower();
                    notifyChildVideoPower();
                } else {
                    child_fl.setVisibility(GONE);
                }
            }
        }, 800);

    }


    public void notifyMainAudioPower() {
        // Shows the muted or the active microphone icon for whichever user is in the main slot
        // right now.
        VideoUser mainUser = isSwitch ? otherData : ownerData;
        if (mainUser != null) {
            ImageView tv_main_audio = (ImageView) findViewById(R.id.tv_main_audio);
            tv_main_audio.setImageResource(mainUser.isAudioMute() ? R.mipmap.ic_audio_off_sl : R.mipmap.ic_audio_keep_sl);
        }
    }

    public void notifyChildAudioPower() {
        // The same as the main icon, but for the user in the child tile under the current isSwitch
        // value.
        VideoUser chileUser = isSwitch ? ownerData : otherData;
        if (chileUser != null) {
            ImageView tv_child_audio = (ImageView) findViewById(R.id.tv_child_audio);
            tv_child_audio.setImageResource(chileUser.isAudioMute() ? R.mipmap.ic_audio_off_sl : R.mipmap.ic_audio_keep_sl);
        }
    }

    public void notifyMainVideoPower() {
        VideoUser mainUser = isSwitch ? otherData : ownerData;
        if (mainUser != null) {
            // With the camera muted, the container is emptied and the avatar is shown. The avatar
            // URL comes from NormalRoomCache's user map under the id as a string, and pic_default
            // is shown if loading fails.
            if (mainUser.isVideoMute()) {
                ((FrameLayout) findViewById(R.id.main_video_fl))
                        .removeAllViews();
                findViewById(R.id.main_audio_ll).setVisibility(VISIBLE);
                ImageView img_main_avatar = (ImageView) findViewById(R.id.img_main_avatar);
                Glide.with(img_main_avatar)
                        .load(NormalRoomCache.getInstance().getAllUserMap().get(String.valueOf(mainUser.getId()))
                                .getAvatar())
                        .apply(new RequestOptions().error(R.mipmap.pic_default))
                        .into(img_main_avatar);
            } else {
                findViewById(R.id.main_audio_ll).setVisibility(GONE);
                // An id equal to lvb_user_id is the local user, so the local camera preview is
                // rendered; any other id gets its remote stream.
                if (mainUser.getId() == RoomLocalStatusConstants.lvb_user_id) {
                    setupLocalVideo((FrameLayout) findViewById(R.id.main_video_fl));
                } else {
                    setupRemoteVideo((FrameLayout) findViewById(R.id.main_video_fl), mainUser.getId());
                }
            }
        }
    }

    public void notifyChildVideoPower() {
        VideoUser chileUser = isSwitch ? ownerData : otherData;
        if (chileUser != null) {
            // The same flow as notifyMainVideoPower, but it renders into child_video_fl, which
            // setSurfaceView places above the main surface.
            if (chileUser.isVideoMute()) {
                ((FrameLayout) findViewById(R.id.child_video_fl))
                        .removeAllViews();
                findViewById(R.id.child_audio_ll).setVisibility(VISIBLE);
                ImageView img_child_avatar = (ImageView) findViewById(R.id.img_child_avatar);
                Glide.with(img_child_avatar)
                        .load(NormalRoomCache.getInstance().getAllUserMap().get(String.valueOf(chileUser.getId())).getAvatar())
                        .apply(new RequestOptions().error(R.mipmap.pic_default))
                        .into(img_child_avatar);
            } else {
                findViewById(R.id.child_audio_ll).setVisibility(GONE);
                if (chileUser.getId() == RoomLocalStatusConstants.lvb_user_id) {
                    setupLocalVideo((FrameLayout) findViewById(R.id.child_video_fl));
                } else {
                    setupRemoteVideo((FrameLayout) findViewById(R.id.child_video_fl), chileUser.getId());
                }
            }
        }
    }

    /**
     * Has no null check: the selected main user must be non-null when this is called.
     */
    public void notifyMainName() {
        VideoUser mainUser = isSwitch ? otherData : ownerData;
        TextView tv_main_name = (TextView) findViewById(R.id.tv_main_name);
        tv_main_name.setText(mainUser.getUserName());
    }

    /**
     * Has no null check: the selected child user must be non-null when this is called.
     */
    public void notifyChildName() {
        VideoUser chileUser = isSwitch ? ownerData : otherData;
        TextView tv_child_name = (TextView) findViewById(R.id.tv_child_name);
        tv_child_name.setText(chileUser.getUserName());
    }

    private void getWhiteBoardData() {
    }

    //设置本地视频流
    public void setupLocalVideo(FrameLayout layout_video) {
        try {
            // Creates a renderer view, puts it in the container, binds it as the local video with
            // mode 2, and starts the preview. On any exception the container is emptied and the
            // error is logged.
            RoomLvbManager roomLvbManager = NormalRoomCache.getInstance().getRoomLvbManager();
            setSurfaceView(layout_video, roomLvbManager.createRendererView(layout_video.getContext()));
            roomLvbManager.setupLocalVideo(getSurfaceView(layout_video), 2);
            roomLvbManager.startPreview();
        } catch (Exception e) {
            layout_video.removeAllViews();
            Log.e("VideoMainView", "setupLocalVideo error", e);
        }
    }

    //设置远程视频流
    public void setupRemoteVideo(FrameLayout layout_video, int uid) {
        try {
            // Like setupLocalVideo, but it binds the surface to the given remote uid and does not
            // start a preview. On an exception it only prints the stack trace, so any surface
            // already added stays in the container.
            RoomLvbManager roomLvbManager = NormalRoomCache.getInstance().getRoomLvbManager();
            setSurfaceView(layout_video, roomLvbManager.createRendererView(layout_video.getContext()));
            roomLvbManager.setupRemoteVideo(getSurfaceView(layout_video), 2, uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SurfaceView getSurfaceView(FrameLayout layout_video) {
        // Assumes the container's first child is the renderer SurfaceView, as placed by
        // setSurfaceView. Returns null for an empty container.
        if (layout_video.getChildCount() > 0) {
            return (SurfaceView) layout_video.getChildAt(0);
        }

        return null;
    }

    public void setSurfaceView(FrameLayout layout_video,final SurfaceView surfaceView) {
        // Removes any earlier renderer and forces the new one to fill the container. A null
        // surfaceView just leaves the container empty.
        layout_video.removeAllViews();
        if (surfaceView != null) {
            ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
            if(params == null){
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout_video.addView(surfaceView,params);
            // SurfaceViews draw in their own window layer, so the child tile's surface is raised
            // above the main surface; without this the main video could cover the floating tile.
            if (layout_video.getId() == R.id.child_video_fl) {
                surfaceView.setZOrderOnTop(true);
                surfaceView.setZOrderMediaOverlay(true);
            }
        }
    }
}
