/*
 * Row holder that looks up a single TextView by R.id.textView in the inflated row, so an adapter
 * can fill it.
 */
package com.fentavo.mobile.metting.meeting_android.adapter.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentavo.mobile.metting.meeting_android.R;

public class ButtonHolder extends BaseViewHolder {
    public TextView textView;

    public ButtonHolder(@NonNull View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.textView);
    }
}
