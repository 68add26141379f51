/*
 * Inflates a color-pick layout into this view and wires up its color buttons. A tap on any button
 * reports that button's background tint and its tag string to the listener. The listener is read
 * at click time, so it can be set after construction.
 */
package com.fentavo.mobile.metting.meeting_android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentavo.mobile.metting.meeting_android.R;

public class ColorSettingView extends FrameLayout {

    public ColorSettingView(@NonNull Context context) {
        this(context, null);
    }

    public ColorSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_tools_color_pick,this);
        // The layout's root must be the first child. Each color button must be the first child of
        // a ViewGroup directly inside that root. Anything not in that shape is skipped and gets no
        // listener.
        ViewGroup vg = (ViewGroup)getChildAt(0);
        for(int i=0;i<vg.getChildCount();i++){
            View view = vg.getChildAt(i);
            if(view instanceof ViewGroup){
                View child = ((ViewGroup) view).getChildAt(0);
                if((child instanceof ImageButton)){
                    child.setOnClickListener(view1 -> {
                        ImageButton imgBtn = (ImageButton) view1;
                        if(onToolsListener!=null){
                            // Each button needs a tag set, because the tag's string is passed on
                            // as the hex color. The tint list is passed as it is.
                            onToolsListener.onColorChange(imgBtn.getBackgroundTintList(),imgBtn.getTag().toString());
                        }
                    });
                }
            }
        }
    }

    private OnToolsListener onToolsListener;

    public void setOnToolsListener(OnToolsListener onToolsListener) {
        this.onToolsListener = onToolsListener;
    }

    public interface OnToolsListener{
        void onColorChange(ColorStateList color,String hexColor);
    }
}
