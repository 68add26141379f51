/*
 * Holder for one history entry: HistoryNumAdapter writes the entry name into leftText and its room
 * id into rightText, then makes the whole row clickable.
 */
package com.fentavo.mobile.metting.meeting_android.adapter.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;

public class InputHistoryListViewHolder extends RecyclerView.ViewHolder {
    public TextView leftText;
    public TextView rightText;

    public InputHistoryListViewHolder(@NonNull View itemView) {
        super(itemView);
        leftText = (TextView) itemView.findViewById(R.id.tv_history_meeting_name);
        rightText = (TextView) itemView.findViewById(R.id.tv_history_meeting_num);
    }
}
