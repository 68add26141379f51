/*
 * Feeds a RecyclerView with the stored meeting-input history plus one trailing clear-all row.
 * getItemCount adds one to the list size, getItemViewType marks the last position as the clear-all
 * row, and each view type picks its own holder and layout. Clicking an entry passes its room id to
 * the HistoryOnClickListener, and clicking the clear-all label calls delClick.
 */
package com.fentavo.mobile.metting.meeting_android.adapter.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.bean.history.InputHistoryBean;
import com.fentavo.mobile.metting.meeting_android.listener.HistoryOnClickListener;

import java.util.List;

public class HistoryNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int HISTORY_LIST = 5;//历史会议条目
    public static final int DELETE_ALL = 6;//末尾的清空全部条目

    private Context mContext;
    private List<InputHistoryBean> data;

    HistoryOnClickListener listener;

    public HistoryNumAdapter(Context mContext, List<InputHistoryBean> datas) {
        this.mContext = mContext;
        this.data = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case HISTORY_LIST:
                // View.inflate with a null parent does not apply the layout params of the row's
                // root XML element.
                viewHolder = new InputHistoryListViewHolder(View.inflate(mContext, R.layout.item_input_history_list, null));
                break;
            case DELETE_ALL:
                viewHolder = new InputHistoryDelViewHolder(View.inflate(mContext, R.layout.item_input_history_del, null));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case HISTORY_LIST:
                // Only reached for positions below data.size(), because the last position is
                // always the clear-all row, so get never runs past the list.
                final InputHistoryBean inputHistoryBean = data.get(position);
                InputHistoryListViewHolder viewHolder = (InputHistoryListViewHolder) holder;
                viewHolder.leftText.setText(inputHistoryBean.name);
                viewHolder.rightText.setText(inputHistoryBean.roomId);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read when the click happens, so a listener set
                        // after binding still receives it; with none set, the click does nothing.
                        if (listener != null) {
                            listener.enterClick(inputHistoryBean.roomId);
                        }
                    }
                });
                break;
            case DELETE_ALL:
                InputHistoryDelViewHolder delViewHolder = (InputHistoryDelViewHolder) holder;
                delViewHolder.leftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.delClick();
                        }
                    }
                });
                break;
        }
    }

    public void setListener(HistoryOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With three entries getItemCount is 4, so positions 0 to 2 are entries and position 3 is
        // the clear-all row; with an empty list, position 0 is that row.
        if (position == getItemCount() - 1) {
            return DELETE_ALL;
        }
        return HISTORY_LIST;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows at all, not even the clear-all row, while an empty list shows
        // only that row.
        return data != null ? data.size() + 1 : 0;
    }
}
