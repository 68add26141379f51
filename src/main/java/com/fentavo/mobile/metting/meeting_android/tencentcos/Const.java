/*
 * Holds path prefixes for COS object keys and media-type prefixes that can be joined onto them to
 * build a key.
 */
package com.fentavo.mobile.metting.meeting_android.tencentcos;

public class Const {

    /**
     * cos路径前缀
     */
    public static final String COS_PATH_RES = "resource/";
    public static final String COS_PATH_QUESTION_BANK = "img/t/";

    /**
     * 文件类型前缀
     */
    public static final String MEDIA_TYPE_IELTS = "ielts/";
    public static final String MEDIA_TYPE_AUDIO = "audio/";
    public static final String MEDIA_TYPE_IGNORED = "";
}
