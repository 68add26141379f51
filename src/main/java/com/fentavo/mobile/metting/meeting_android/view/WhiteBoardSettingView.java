/*
 * Whiteboard tool bar with a color panel toggle, five drawing tools, a previous button, clear and
 * fold, all reporting through one OnToolsListener. Tool buttons go through changeSelectTools,
 * which keeps at most one tool highlighted and remembers it in beforeTools. Tapping the selected
 * tool again clears the selection and reports reset instead of onTools. Choosing text also opens a
 * keyboard popup whose confirmed text is sent to addText. Setting the listener selects the pencil
 * the first time, so the listener should be set before the user acts.
 */
package com.fentavo.mobile.metting.meeting_android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.dialog.CommentKeyboardPopup;

public class WhiteBoardSettingView extends LinearLayout {

    /**
     * 通用属性选择控件
     */
    private ColorSettingView colorSettingView;
    /**
     * Created the first time the text tool is chosen, reused afterwards, and dismissed and dropped
     * when the view leaves the window.
     */
    private CommentKeyboardPopup keyboardPopup;

    private ImageView ibToolsFold;
    private ImageView ibToolsColor;
    private ImageView ibToolsPencil;
    private ImageView ibToolsRect;
    private ImageView ibToolsRing;
    private ImageView ibToolsLine;
    private ImageView ibToolsText;
    /**
     * 当前选择的 tools
     */
    private String beforeTools;
    /**
     * 默认选择的 tools
     */
    private int defaultId;
    /**
     * 默认选择的 页码
     */
    private int defaultPage;

    /**
     * Set through init or the three-argument constructor and only stored here.
     */
    private String roomId;

    public void init(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Goes through the attribute-less constructor chain, which inflates and wires the buttons, and
     * then stores the room id.
     */
    public WhiteBoardSettingView(@NonNull Context context, String roomId, String tag) {
        this(context, null);
        this.roomId = roomId;

    }

    public WhiteBoardSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteBoardSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_white_board_tools, this);

        // One listener serves every button, dispatched by view id; ids outside the switch do
        // nothing.
        OnClickListener onBtnClickListener = (v) -> {
            switch (v.getId()) {
                case R.id.ib_tools_fold:
                    if (onToolsListener != null) {
                        onToolsListener.foldTool();
                    }
                    break;
                case R.id.ib_tools_color:
                    // Only GONE counts as hidden, so a panel in any other state is set to GONE on
                    // the next tap.
                    if (colorSettingView.getVisibility() == GONE) {
                        colorSettingView.setVisibility(View.VISIBLE);
                    } else {
                        colorSettingView.setVisibility(View.GONE);
                    }
                    break;
                case R.id.ib_tools_pencil:
                    changeSelectTools("pencil");
                    break;
                case R.id.ib_tools_rect:
                    changeSelectTools("rect");
                    break;
                case R.id.ib_tools_ring:
                    // The ring and line buttons report "circle" and "straight"; these strings are
                    // what onTools and reset receive.
                    changeSelectTools("circle");
                    break;
                case R.id.ib_tools_line:
                    changeSelectTools("straight");
                    break;
                case R.id.ib_tools_text:
                    changeSelectTools("text");
                    break;
                case R.id.ib_tools_previous:
                    if (onToolsListener != null) {
                        onToolsListener.onDelete();
                    }
                    break;
                case R.id.ib_tools_clear:
                    if (onToolsListener != null) {
                        onToolsListener.onClear();
                    }
                    break;
                default:
                    break;
            }
        };

        // A color pick hides the panel, tints the color button with the chosen color and then
        // forwards the choice.
        ColorSettingView.OnToolsListener colorSelectListener = new ColorSettingView.OnToolsListener() {
            @Override
            public void onColorChange(ColorStateList backgroundTintList, String colorStr) {
                colorSettingView.setVisibility(GONE);
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_tools_color_change);
                // Color.parseColor throws IllegalArgumentException if colorStr is not a color
                // string it can parse.
                drawable.setTint(Color.parseColor(colorStr));
                ibToolsColor.setImageDrawable(drawable);
                if (onToolsListener != null) {
                    onToolsListener.onColorChange(backgroundTintList, colorStr);
                }
            }
        };

        colorSettingView = findViewById(R.id.color_setting_view);
        ibToolsFold = findViewById(R.id.ib_tools_fold);
        ibToolsColor = findViewById(R.id.ib_tools_color);
        ibToolsPencil = findViewById(R.id.ib_tools_pencil);
        ibToolsRect = findViewById(R.id.ib_tools_rect);
        ibToolsRing = findViewById(R.id.ib_tools_ring);
        ibToolsLine = findViewById(R.id.ib_tools_line);
        ibToolsText = findViewById(R.id.ib_tools_text);

        colorSettingView.setOnToolsListener(colorSelectListener);

        ibToolsFold.setOnClickListener(onBtnClickListener);
        ibToolsColor.setOnClickListener(onBtnClickListener);
        ibToolsPencil.setOnClickListener(onBtnClickListener);
        ibToolsRect.setOnClickListener(onBtnClickListener);
        ibToolsRing.setOnClickListener(onBtnClickListener);
        ibToolsLine.setOnClickListener(onBtnClickListener);
        ibToolsText.setOnClickListener(onBtnClickListener);
        findViewById(R.id.ib_tools_previous).setOnClickListener(onBtnClickListener);
        findViewById(R.id.ib_tools_clear).setOnClickListener(onBtnClickListener);
    }

    private void setPPTPage(int defaultPage) {
        this.defaultPage = defaultPage;
    }

    private OnToolsListener onToolsListener;

    /**
     * On the first call beforeTools is null, so changeSelectTools("pencil") stores the selection
     * and reports onTools("pencil") to the new listener; later calls only swap the listener.
     */
    public void setOnToolsListener(OnToolsListener onToolsListener) {
        this.onToolsListener = onToolsListener;

        if (beforeTools == null) {
            changeSelectTools("pencil");
            ibToolsPencil.setImageResource(R.mipmap.ic_tools_pencil_checked);
        }
    }

    /**
     * Every tool icon is reset to unchecked first, then at most one is checked again. E.g. pencil
     * selected and pencil tapped: reset("pencil"), beforeTools becomes null, no icon checked; rect
     * tapped instead: beforeTools is "rect", the rect icon is checked, onTools("rect").
     */
    private void changeSelectTools(String type) {
        ibToolsPencil.setImageResource(R.mipmap.ic_tools_pencil);
        ibToolsRect.setImageResource(R.mipmap.ic_tools_rect);
        ibToolsRing.setImageResource(R.mipmap.ic_tools_ring);
        ibToolsLine.setImageResource(R.mipmap.ic_tools_line);
        ibToolsText.setImageResource(R.mipmap.ic_tools_text);
        // type must not be null, since equals is called on it; beforeTools may be null.
        if (type.equals(beforeTools)) {
            if (onToolsListener != null) {
                onToolsListener.reset(beforeTools);
            }
            beforeTools = null;
        } else {
            beforeTools = type;
            switch (beforeTools) {
                case "pencil":              // 画笔
                    ibToolsPencil.setImageResource(R.mipmap.ic_tools_pencil_checked);
                    break;
                case "rect":              // 矩形
                    ibToolsRect.setImageResource(R.mipmap.ic_tools_rect_checked);
                    break;
                case "circle":              // 圆形
                    ibToolsRing.setImageResource(R.mipmap.ic_tools_ring_checked);
                    break;
                case "straight":              // 直线
                    ibToolsLine.setImageResource(R.mipmap.ic_tools_line_checked);
                    break;

                case "text":
                    ibToolsText.setImageResource(R.mipmap.ic_tools_text_checked);
                    // The keyboard opens before onTools reports the text tool.
                    showKeyboard(this);
                    break;
                default:
                    break;
            }
            if (onToolsListener != null) {
                onToolsListener.onTools(type);
            }
        }
    }

    private void showKeyboard(View view) {
        if (keyboardPopup == null) {
            // The cast needs the view to have been created with an Activity context; otherwise it
            // throws ClassCastException.
            keyboardPopup = CommentKeyboardPopup.createBottomPopup((Activity) getContext(), "确定", new CommentKeyboardPopup.OnSendClickListener() {
                @Override
                public void onSendClick(String content) {
                    if (onToolsListener != null) {
                        onToolsListener.addText(content);
                    }
                }
            });
        }
        // Each selection of the text tool shows the popup again, anchored on this tool bar.
        keyboardPopup.showPopup(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (keyboardPopup != null) {
            // Dismissing and clearing the field makes the next text selection after reattaching
            // build a fresh popup.
            keyboardPopup.dismiss();
            keyboardPopup = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * onTools reports a newly selected tool and reset reports a deselected one; addText carries
     * text confirmed in the keyboard popup.
     */
    public interface OnToolsListener {

        void onColorChange(ColorStateList backgroundTintList, String colorStr);

        void onTools(String type);

        void onDelete();

        void onClear();

        void reset(String type);

        void addText(String text);

        void foldTool();
    }

}
