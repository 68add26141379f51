/*
 * Pairs a share type with a user id. Both fields are public and writable, and start from the
 * constructor.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

public class UpdateShareBean {
    public String shareType;
    public int userId;

    public UpdateShareBean(String shareType,int userId){
        this.shareType = shareType;
        this.userId = userId;
    }
}
