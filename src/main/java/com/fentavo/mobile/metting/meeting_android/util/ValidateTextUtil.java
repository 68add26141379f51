/*
 * Validates and formats user-entered text with regular expressions and plain string checks. It
 * covers phone numbers by country code, non-blank strings, phone masking, password and name rules,
 * and a month-day time format.
 */
package com.fentavo.mobile.metting.meeting_android.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则检验器
 */
public class ValidateTextUtil {
    /**
     * 区分国家手机号
     */
    public static boolean isAreaPhoneNum(String mobiles,String countryCode) {
        Pattern p;
        // "+86" requires a 1 followed by ten digits, so "13812345678" passes. Any other code
        // accepts 7 to 11 digits, so "5551234" passes. A null countryCode throws
        // NullPointerException.
        if(countryCode.equals("+86")){
            p = Pattern.compile("^1\\d{10}$");
        }else {
            p = Pattern.compile("^[0-9]{7,11}$");
        }
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 检验字符串
     */
    public static boolean StringNotNull(String str) {
        // Also rejects the literal strings "null" and "undefined" and whitespace-only text. For
        // example, "  " returns false.
        return str != null && !str.equals("null") && !str.equals("") && !str.equals("undefined") && str.length() > 0 && !str.trim().isEmpty();
    }

    /**
     * 手机号模糊
     */
    public static String strMobileMask(String mobile) {
        StringBuffer sb = new StringBuffer();
        // An 11-character number keeps its first three and last four characters, so "13812345678"
        // becomes "138****5678".
        if (mobile.length() == 11) {
            sb.append(mobile.substring(0, 3));
            sb.append("****");
            sb.append(mobile.substring(7));
        } else {
            // Any other length keeps the first three characters and stars the rest, so "5551234"
            // becomes "555****". A string of three characters or fewer is returned unchanged.
            for (int i = 0; i < mobile.length(); i++) {
                char a = mobile.charAt(i);
                if (i >= 3)
                    sb.append('*');
                else
                    sb.append(a);
            }
        }
        return sb.toString();
    }

    /** 验证密码格式
     * 8-16位字符，同时包含大小写和数字组合
     */
    public static boolean isPasswordForm(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        // Requires 8 to 16 ASCII letters or digits with at least one lowercase letter, one
        // uppercase letter and one digit. Any symbol fails, so "Abcdefg1" passes and "Abcdef1!"
        // fails.
        String regex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{8,16}$";
        return pwd.matches(regex);
    }

    /**
     * 验证名称格式
     * 只能为数字、字母、汉子等(1-11位)
     */
    public static boolean isNameForm(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String regex = "^[A-Za-z0-9\\u4e00-\\u9fa5]{1,11}$";
        return name.matches(regex);
    }

    /**
     * 获取指定格式时间
     */
    public static String getTimeMMDD(long time) {
        // Formats with the device's default locale and time zone and omits the year, so epoch
        // millis become something like "03-05 14:30".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return dateFormat.format(new Date(time)).toString();
    }
}
