/*
 * Row holder for a label-and-switch setting row: it finds the left label, a switch from the
 * com.zcw.togglebutton library, a divider and a tip text in the inflated row.
 */
package com.fentavo.mobile.metting.meeting_android.adapter.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentavo.mobile.metting.meeting_android.R;
import com.zcw.togglebutton.ToggleButton;

public class LeftTextAndToggleButtonViewHolder extends BaseViewHolder {
    public TextView leftText;
    public ToggleButton toggleBtn;
    public View line;
    public TextView tip;

    public LeftTextAndToggleButtonViewHolder(@NonNull View itemView) {
        super(itemView);
        leftText = (TextView) itemView.findViewById(R.id.leftText);
        // The cast assumes the toggleBtn id in the layout is that library's ToggleButton; any
        // other widget type would throw ClassCastException here.
        toggleBtn = (ToggleButton) itemView.findViewById(R.id.toggleBtn);
        line = (View) itemView.findViewById(R.id.line);
        tip = (TextView) itemView.findViewById(R.id.tip);
    }
}
