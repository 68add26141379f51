/*
 * Static launcher for a meeting. It picks HostMeetingActivity or AttendeeMeetingActivity from
 * isHost and puts every parameter into the intent as an extra, using the keys that
 * HostMeetingActivity.initBundle reads back.
 */
package com.fentavo.mobile.metting.meeting_android.activity.meeting;

import android.content.Context;
import android.content.Intent;

public class MeetingActivity {

    public static void start(Context context, String userName, String hashRoomId,
                             int homeRoomId, int subRoomId, boolean isHost, boolean roomBreakout, int breakout_id,
                             String password, Boolean isAudioOpen, Boolean isCameraOpen, Boolean isSpeakerOpen,
                             String app_key, int lvb_user_id, String room_token) {
        Intent intent;
        if (isHost) {
            intent = new Intent(context, HostMeetingActivity.class);
        } else {
            intent = new Intent(context, AttendeeMeetingActivity.class);
        }
        intent.putExtra("userName", userName);
        intent.putExtra("hashRoomId", hashRoomId);
        intent.putExtra("homeRoomId", homeRoomId);
        intent.putExtra("subRoomId", subRoomId);
        intent.putExtra("isCameraOpen", isCameraOpen);
        intent.putExtra("isAudioOpen", isAudioOpen);
        intent.putExtra("isSpeakerOpen", isSpeakerOpen);
        // cameraFacing is always 1. Neither it nor password is read by
        // HostMeetingActivity.initBundle.
        intent.putExtra("cameraFacing", 1);
        // isHost decides which screen opens and is also passed along; the host screen stores it as
        // isAdmin.
        intent.putExtra("isHost", isHost);
        intent.putExtra("password", password);
        intent.putExtra("app_key", app_key);

        intent.putExtra("lvb_user_id", lvb_user_id);
        intent.putExtra("room_token", room_token);
        intent.putExtra("room_breakout", roomBreakout);
        intent.putExtra("breakout_id", breakout_id);
        context.startActivity(intent);
    }

}
