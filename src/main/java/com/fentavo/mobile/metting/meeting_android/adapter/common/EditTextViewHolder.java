/*
 * Row holder that finds an EditText, a left label, a divider line, a delete container and a
 * spacing view in the inflated row once, so an adapter can bind them without repeated lookups.
 */
package com.fentavo.mobile.metting.meeting_android.adapter.common;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentavo.mobile.metting.meeting_android.R;

public class EditTextViewHolder extends BaseViewHolder {
    public EditText editTextView;
    public TextView leftText;
    public View line;
    public LinearLayout deleteLl;
    public View interval;

    public EditTextViewHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null when the row lacks an id, so a layout without delete_ll, for
        // example, leaves deleteLl null.
        editTextView = (EditText) itemView.findViewById(R.id.editTextView);
        leftText = (TextView) itemView.findViewById(R.id.leftText);
        line = (View) itemView.findViewById(R.id.line);
        deleteLl = (LinearLayout) itemView.findViewById(R.id.delete_ll);
        interval = (View) itemView.findViewById(R.id.interval);
    }
}
