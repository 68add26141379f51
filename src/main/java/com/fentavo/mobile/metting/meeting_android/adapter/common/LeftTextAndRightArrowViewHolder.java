/*
 * Row holder for a label-and-arrow setting row: it finds the left label, the arrow image, the
 * right text and the divider once, so an adapter can bind them.
 */
package com.fentavo.mobile.metting.meeting_android.adapter.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentavo.mobile.metting.meeting_android.R;

public class LeftTextAndRightArrowViewHolder extends BaseViewHolder {
    public TextView leftText;
    public ImageView arrow;
    public TextView rightText;
    public View line;

    public LeftTextAndRightArrowViewHolder(@NonNull View itemView) {
        super(itemView);
        // Every field is looked up from this row's own view, so each holder refers only to its own
        // row's widgets.
        leftText = (TextView) itemView.findViewById(R.id.leftText);
        arrow = (ImageView) itemView.findViewById(R.id.arrow);
        rightText = (TextView) itemView.findViewById(R.id.rightText);
        line = (View) itemView.findViewById(R.id.line);
    }
}
