/*
 * Row holder for a row that shows a text label next to a round avatar, using the app's own
 * MyCircleImageView.
 */
package com.fentavo.mobile.metting.meeting_android.adapter.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.view.MyCircleImageView;

public class MeNicknameAvatarViewHolder extends BaseViewHolder {
    public TextView leftText;
    public MyCircleImageView imgAvatar;

    public MeNicknameAvatarViewHolder(@NonNull View itemView) {
        super(itemView);
        leftText = (TextView) itemView.findViewById(R.id.leftText);
        // The cast assumes img_avatar in the layout is a MyCircleImageView.
        imgAvatar = (MyCircleImageView) itemView.findViewById(R.id.img_avatar);
    }
}
