/*
 * Holder for the clear-all row at the end of the history list; HistoryNumAdapter attaches its
 * click handler to leftText, found by tv_history_delete_all.
 */
package com.fentavo.mobile.metting.meeting_android.adapter.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;

public class InputHistoryDelViewHolder extends RecyclerView.ViewHolder {
    public TextView leftText;

    public InputHistoryDelViewHolder(@NonNull View itemView) {
        super(itemView);
        leftText = (TextView) itemView.findViewById(R.id.tv_history_delete_all);
    }
}
