/*
 * Keeps typed get/set pairs over one private SharedPreferences file named PACKAGE_NAME. Each call
 * looks the file up again through the application instance. Writes use commit, which saves
 * synchronously before returning. An unset string reads as "" and an unset boolean reads as true.
 * The named pairs all route through the generic setValue/getStringValue and
 * setBooleanValue/getBooleanValue helpers. Those helpers are public and take any key.
 */
package com.fentavo.mobile.metting.meeting_android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentavo.mobile.metting.meeting_android.base.MyApplication;

public class SharePreferenceUtil {
    /**
     * This is the preferences file name, not the app's package. Changing it leaves every stored
     * value behind in the old file.
     */
    public static final String PACKAGE_NAME = "com.fentavo.classDxz";


    /**
     * These key strings are what is stored on disk, so renaming a value orphans data already saved
     * under the old key.
     */
    private static final String TOKEN = "TOKEN";
    private static final String REFRESH_TOKEN = "REFRESH_TOKEN";
    private static final String VERSION_NAME = "versionName";
    private static final String USER_ID = "USER_ID";
    private static final String AVATAR = "AVATAR";
    private static final String PHONE = "phone";
    private static final String DXZ_USERNAME = "DXZ_USERNAME";
    private static final String COUNTRY_CODE = "COUNTRY_CODE";
    private static final String USER_ACCOUNT = "USER_ACCOUNT";
    /**
     * The constant's name and its stored key differ: user nicknames are kept under "USER_NAME".
     */
    private static final String USER_NIKE = "USER_NAME";
    private static final String USER_PSD = "USER_PSD";
    private static final String ME_AUDIO = "ME_AUDIO";
    private static final String ME_VIDEO = "ME_VIDEO";
    private static final String ME_SPEAKER = "ME_SPEAKER";
    private static final String POLL_STATE = "poll_state";
    private static final String LANGUAGE = "language";

    //language
    public static void setlanguage(String language) {
        setValue(LANGUAGE, language);
    }

    public static String getlanguage() {
        return getStringValue(LANGUAGE);
    }

    //user_id
    public static void setUserId(String userID) {
        setValue(USER_ID, userID);
    }

    /**
     * Returns "" when no id has been saved. The COS upload path embeds this value directly.
     */
    public static String getUserId() {
        return getStringValue(USER_ID);
    }

    //poll_state
    public static void setPollState(boolean pollState) {
        setBooleanValue(POLL_STATE, pollState);
    }

    public static boolean getPollState() {
        // An unset poll state reads as true, because of the true default in getBooleanValue.
        return getBooleanValue(POLL_STATE);
    }

    //refresh_token
    public static void setRefreshTokenValue(String token) {
        setValue(REFRESH_TOKEN, token);
    }

    public static String getRefreshTokenValue() {
        return getStringValue(REFRESH_TOKEN);
    }

    //token
    public static void setTokenValue(String token) {
        setValue(TOKEN, token);
    }

    public static String getTokenValue() {
        return getStringValue(TOKEN);
    }

    //versionName
    public static void setVersionName(String versionName) {
        setValue(VERSION_NAME, versionName);
    }

    public static String getVersionName() {
        return getStringValue(VERSION_NAME);
    }

    //Avatar
    public static void setAvatar(String avatar) {
        setValue(AVATAR, avatar);
    }

    public static String getAvatar() {
        return getStringValue(AVATAR);
    }

    //phone
    public static void setPhone(String phone) {
        setValue(PHONE, phone);
    }

    public static String getPhone() {
        return getStringValue(PHONE);
    }

    //Dxz_username
    public static void setDxzUsername(String username) {
        setValue(DXZ_USERNAME, username);
    }

    public static String getDxzUsername() {
        return getStringValue(DXZ_USERNAME);
    }

    //countryCode
    public static void setCountryCode(String countryCode) {
        setValue(COUNTRY_CODE, countryCode);
    }

    public static String getCountryCode() {
        return getStringValue(COUNTRY_CODE);
    }

    //user_account
    public static void setUserAccount(String account) {
        setValue(USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getStringValue(USER_ACCOUNT);
    }

    //user_name
    public static String getUserNike() {
        return getStringValue(USER_NIKE);
    }

    public static void setUserNike(String nike) {
        setValue(USER_NIKE, nike);
    }
    //user_psd
    public static String getUserPsd() {
        return getStringValue(USER_PSD);
    }

    public static void setUserPsd(String psd) {
        setValue(USER_PSD, psd);
    }

    //ME_AUDIO  开启音频结果
    public static boolean getMeAudio() {
        // Because the boolean default is true, audio, video and speaker all read as on until
        // something stores false.
        return getBooleanValue(ME_AUDIO);
    }

    public static void setMeAudio(boolean isOpen) {
        setBooleanValue(ME_AUDIO, isOpen);
    }

    //ME_VIDEO  开启视频结果
    public static boolean getMeVideo() {
        return getBooleanValue(ME_VIDEO);
    }

    public static void setMeVideo(boolean isOpen) {
        setBooleanValue(ME_VIDEO, isOpen);
    }


    //ME_SPEAKER  开启扬声器结果
    public static boolean getMeSpeaker() {
        return getBooleanValue(ME_SPEAKER);
    }

    public static void setMeSpeaker(boolean isOpen) {
        setBooleanValue(ME_SPEAKER, isOpen);
    }

    public static void setValue(String key, String value) {
        SharedPreferences preferences;
        preferences = MyApplication.getInstance().getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    public static String getStringValue(String key) {
        // A missing key yields "", so callers cannot tell an unset value from a stored empty
        // string.
        return MyApplication.getInstance().getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    /**
     * The return type is the boxed Boolean. The true default applies only when the key is absent.
     */
    public static Boolean getBooleanValue(String key) {
        return MyApplication.getInstance().getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, true);

    }

    public static void setBooleanValue(String key, Boolean value) {
        SharedPreferences preferences;
        preferences = MyApplication.getInstance().getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // putBoolean takes a primitive boolean, so a null value throws NullPointerException on
        // unboxing.
        editor.putBoolean(key, value);
        editor.commit();
    }


    /**
     * 清除指定key的数据
     **/
    public static void clearContentMsg(String key) {
        SharedPreferences preferences;
        preferences = MyApplication.getInstance().getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    //清除所有数据
    public static void clearAllData() {
        // Clears every key in this file, including tokens, user id and the media switches.
        // Afterwards the booleans read true again.
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}
