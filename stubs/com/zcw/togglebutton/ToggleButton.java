// Stand-in for the zcw ToggleButton widget (not served by any registry): an on/off switch that
// flips on click and tells its listener. setToggleOn/setToggleOff change the state without
// telling it. Drawn as a plain colour: green when on, grey when off.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#D9D9D9");

    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(COLOR_OFF);
        setOnClickListener(v -> {
            toggleOn = !toggleOn;
            setBackgroundColor(toggleOn ? COLOR_ON : COLOR_OFF);
            if (listener != null) {
                listener.onToggle(toggleOn);
            }
        });
    }

    public void setToggleOn() {
        toggleOn = true;
        setBackgroundColor(COLOR_ON);
    }

    public void setToggleOff() {
        toggleOn = false;
        setBackgroundColor(COLOR_OFF);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
