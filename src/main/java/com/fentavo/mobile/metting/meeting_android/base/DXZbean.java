package com.fentavo.mobile.metting.meeting_android.base;

/**
 * Reply of the partner service: a success flag and a message.
 */
public class DXZbean {

    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
