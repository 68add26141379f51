/*
 * Public-field holder with no methods; unset ints read as 0, booleans as false and strings as
 * null.
 */
package com.fentavo.mobile.metting.meeting_android.net.response;

public class ResponseJoinBean {

    public boolean room_breakout;
    public int home_id;
    public int sub_id;
    public int breakout_id;
    public String room_token;
    public String app_key;
    public int user_id;
    public boolean is_host;
}
