/*
 * Process-wide static state for the local user and current meeting. Every field is non-final and
 * is read and written directly with no locking. Each value is kept until it is overwritten or the
 * process ends.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

public class RoomLocalStatusConstants {
    public static String app_key;
    public static boolean isCameraOpen = false;
    public static boolean isAudioOpen = false;
    public static boolean isSpeakerOpen = false;
    public static int lvb_user_id ;
    public static String avatar;
    public static String userName;
    /**
     * Starts as an empty string, while the other String fields start null.
     */
    public static String type="";
    public static String room_token;            // 主会议token
    public static String hashRoomId;            //主会议号
    public static String status;                    //会议状态
    public static String actuallyStartTime;         //会议时间
    public static boolean isAdmin;      //本地用户是否为组织者
    //成员权限
    public static int roomAudio = 1;
    public static int roomChat = 1;
    public static int roomWhiteBoard = 1;
    //id
    public static int homeRoomId;               //主会议ID
    //分组讨论
    public static boolean room_breakout;       // 是否在分组讨论中
    public static int breakout_id;              //分组讨论ID
    public static int subRoomId;                //分组ID
}
