/*
 * Base RecyclerView holder; its protected itemView field hides the superclass's public itemView
 * but stores the same root view.
 */
package com.fentavo.mobile.metting.meeting_android.adapter.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected View itemView;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
