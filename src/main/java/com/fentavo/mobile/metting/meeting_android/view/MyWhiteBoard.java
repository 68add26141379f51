/*
 * Combines a whiteboard drawing surface and its tool bar in one layout. Tool bar actions (color,
 * shape tool, delete, clear, text) go to the drawing surface, and close, fold and screenshot taps
 * go to an OnWBEvent receiver. As the drawing surface's Listener, it records the latest courseware
 * position in pptPosition and whether the whiteboard page is current in isWbChecked. Orientation
 * changes and setLockeBoard together decide which close button and title show and how wide the
 * tool bar is. Every measure pass publishes the measured height to Constants.WHITEBOARD_HEIGHT.
 */
package com.fentavo.mobile.metting.meeting_android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentavo.meeting.manager.bean.WbAndPptPositonRecodeBean;
import com.fentavo.meeting.manager.view.WhiteBoardFrameLayout;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;

public class MyWhiteBoard extends RelativeLayout implements WhiteBoardFrameLayout.Listener {
    /**
     * 白板+文档区域
     */
    private WhiteBoardFrameLayout mWhiteBoard;
    /**
     * 白板工具
     */
    private WhiteBoardSettingView whiteBoardSettingView;
    /**
     * updatePageIndex posts its field updates through this handler, so they run on the main thread
     * whatever thread delivers the callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Receiver of close, fold and screenshot taps; each use checks for null, so with no receiver
     * those taps do nothing.
     */
    private OnWBEvent wbEvent;

    public void setWbEvent(OnWBEvent wbEvent) {
        this.wbEvent = wbEvent;
    }

    public interface OnWBEvent {
        void onWhiteBroadGone();

        void onToolsFold();

        void onScreenshot(View view);
    }

    private WbAndPptPositonRecodeBean pptPosition; // 记录 上一次 离开时的pptPage和 wb 的 pageId
    private boolean isWbChecked = true;             // 默认切换到 wb 页
    /**
     * When true, the close buttons are hidden in both orientations; read by onConfigurationChanged
     * and applied at once by setLockeBoard.
     */
    private boolean lockeBoard = false;
    public String role="";
    public MyWhiteBoard(Context context) {
        this(context, null);
    }

    public MyWhiteBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWhiteBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly, which the
        // findViewById lookups below depend on.
        inflate(context, R.layout.layout_my_white_board, this);
        mWhiteBoard = findViewById(R.id.white_board);
        whiteBoardSettingView = findViewById(R.id.white_board_setting);
        // The drawing surface starts with black paint until the tool bar reports another color.
        mWhiteBoard.setPaintColor("#000000");
        // Registers this view for the drawing surface's callbacks (power, page index, courseware
        // switch, user mute) handled further down.
        mWhiteBoard.setListener(this);
        mWhiteBoard.getCurrentPageSelectData();
        // The room id comes from a static holder; the tool bar only stores it.
        whiteBoardSettingView.init(RoomLocalStatusConstants.hashRoomId);

        // Setting the listener also selects the pencil the first time, so during this call
        // onTools("pencil") already reaches the drawing surface as onCheckedChanged("pencil",
        // true).
        whiteBoardSettingView.setOnToolsListener(new WhiteBoardSettingView.OnToolsListener() {
            @Override
            public void onColorChange(ColorStateList backgroundTintList, String colorStr) {
                getmWhiteBoard().setPaintColor(colorStr);
            }

            @Override
            public void onTools(String type) {
                getmWhiteBoard().onCheckedChanged(type, true);
            }

            @Override
            public void onDelete() {
                getmWhiteBoard().delete();
            }

            @Override
            public void onClear() {
                getmWhiteBoard().clearAll();
            }

            @Override
            public void reset(String type) {
                // reset arrives when the already selected tool is tapped again, so the drawing
                // surface gets the same type with false to deselect it.
                getmWhiteBoard().onCheckedChanged(type, false);
            }

            @Override
            public void addText(String text) {
                getmWhiteBoard().addText(text);
            }

            @Override
            public void foldTool() {
                // INVISIBLE keeps the tool bar's space in the layout; showToolView and
                // setLockeBoard make it visible again.
                findViewById(R.id.white_board_setting).setVisibility(INVISIBLE);
                if (wbEvent != null) {
                    wbEvent.onToolsFold();
                }
            }
        });

        // Two close buttons raise the same event: this one is managed for portrait and
        // btn_close_white_broad_02 for landscape by onConfigurationChanged.
        findViewById(R.id.btn_close_white_broad).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wbEvent != null) {
                    wbEvent.onWhiteBroadGone();
                }
            }
        });

        findViewById(R.id.btn_close_white_broad_02).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wbEvent != null) {
                    wbEvent.onWhiteBroadGone();
                }
            }
        });

        findViewById(R.id.btn_screenshot).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wbEvent != null) {
                    // The drawing surface view itself is handed over so the receiver can capture
                    // its contents.
                    wbEvent.onScreenshot(findViewById(R.id.white_board));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure so the value is the height just measured; it is overwritten
        // on every pass.
        Constants.WHITEBOARD_HEIGHT = getMeasuredHeight();
    }

    /**
     * 处理全屏竖屏切换
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (whiteBoardSettingView == null) {
            return;
        }
        // In landscape the tool bar is 350 dp wide, e.g. 700 px at density 2.0; in portrait it
        // fills the width.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = whiteBoardSettingView.getLayoutParams();
            params.width = dp2px(350);
            whiteBoardSettingView.setLayoutParams(params);
            // In landscape the title is hidden either way and the landscape close button shows
            // only when unlocked; the portrait close button is left as it was.
            if (lockeBoard) {
                findViewById(R.id.white_board_title).setVisibility(View.GONE);
                findViewById(R.id.btn_close_white_broad_02).setVisibility(View.GONE);
            } else {
                findViewById(R.id.white_board_title).setVisibility(View.GONE);
                findViewById(R.id.btn_close_white_broad_02).setVisibility(View.VISIBLE);
            }
        } else {
            ViewGroup.LayoutParams params = whiteBoardSettingView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            whiteBoardSettingView.setLayoutParams(params);
            // In portrait the title always shows and the landscape button is always gone; when
            // locked, the portrait close button becomes INVISIBLE so it still keeps its space.
            if (lockeBoard) {
                findViewById(R.id.white_board_title).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_close_white_broad).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_close_white_broad_02).setVisibility(View.GONE);
            } else {
                findViewById(R.id.white_board_title).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_close_white_broad).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_close_white_broad_02).setVisibility(View.GONE);
            }
        }
    }

    public WhiteBoardFrameLayout getmWhiteBoard() {
        return mWhiteBoard;
    }

    /**
     * A course id of -1 leaves the previously recorded position in place instead of clearing it.
     */
    public void switchCourseOrWb(int curCourseId, int currentPageIndex, int currentPageCount) {
        if (curCourseId != -1) {
            pptPosition = new WbAndPptPositonRecodeBean(curCourseId, currentPageIndex, currentPageCount);
        }
    }

    @Override
    public void upd_whiteboard_power(boolean isPowerSetting) {
    }

    /**
     * Only records the position; isWbChecked and the visible page are not changed here.
     */
    @Override
    public void ctl_switch_courseware_or_wb(int curCourseId, int currentPageIndex, int currentPageCount) {
        // 记录最新的 pptPosition, 不在当前页,不切页
        if (curCourseId != -1) {
            pptPosition = new WbAndPptPositonRecodeBean(curCourseId, currentPageIndex, currentPageCount);
        }
    }

    @Override
    public void updatePageIndex(int curCourseId, int currentPageIndex, int currentPageCount) {
        Log.e("uuuuuuu","groupId = "+curCourseId+"  index="+currentPageIndex+"   count= "+currentPageCount);
        // The update runs later on the main thread, so reading pptPosition or isWbChecked right
        // after this call can still show the old values.
        mHandler.post(() -> {
            if (curCourseId != -1) {
                pptPosition = new WbAndPptPositonRecodeBean(curCourseId, currentPageIndex, currentPageCount);
                isWbChecked = false;        // 切换到 ppt 页
            } else {
                isWbChecked = true;
            }
        });
    }

    /**
     * Applies visibilities for the current orientation at once, while onConfigurationChanged
     * covers later rotations; unlike there, the landscape locked branch hides the portrait button
     * and leaves the title untouched.
     */
    public void setLockeBoard(boolean lockeBoard) {
        this.lockeBoard = lockeBoard;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (lockeBoard) {
                findViewById(R.id.btn_close_white_broad).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_close_white_broad_02).setVisibility(View.GONE);
            } else {
                findViewById(R.id.white_board_title).setVisibility(View.GONE);
                findViewById(R.id.btn_close_white_broad_02).setVisibility(View.VISIBLE);
            }
        } else {
            if (lockeBoard) {
                findViewById(R.id.btn_close_white_broad).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_close_white_broad_02).setVisibility(View.GONE);
            } else {
                findViewById(R.id.white_board_title).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_close_white_broad).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_close_white_broad_02).setVisibility(View.GONE);
            }
        }
        // Any lock change also reopens a tool bar folded by foldTool.
        findViewById(R.id.white_board_setting).setVisibility(VISIBLE);
    }

    public void showToolView() {
        findViewById(R.id.white_board_setting).setVisibility(View.VISIBLE);
    }

    @Override
    public void onOtherUserMuteWb(int uId, boolean muted) {
    }

    /**
     * Rounds to the nearest pixel: 350 dp at density 2.75 gives 962.5 + 0.5 = 963.0, cast to 963.
     */
    private int dp2px(float dipValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
