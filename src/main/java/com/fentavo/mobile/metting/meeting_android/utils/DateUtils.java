/*
 * Converts between timestamp strings, Date and Calendar values, and localized display text for
 * meeting times. Two string families are used: patterns ending in ".SSS", formatted or parsed in
 * the Asia/Shanghai zone, and patterns ending in ss'Z' without milliseconds, parsed in GMT and
 * shown in the device's default zone. Parse failures are caught and replaced by a fallback value
 * per method (the input, "", 0, the current Date or null), so callers see no exception for bad
 * text. Display methods take weekday, year, month and day labels from string resources, through
 * MyApplication's instance or a passed Context.
 */
package com.fentavo.mobile.metting.meeting_android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 时间字符串+24小时
     * @param strDate
     * @return
     */
    public static String translateEndTimeAndAdd24hours(String strDate){
        // Every call creates its own SimpleDateFormat, so no instance of that non-thread-safe
        // class is shared between threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {

            //String 类型转成date类型
            Date date =df.parse(strDate);

            Calendar calendar= Calendar.getInstance();
            calendar.setTime(date);
            // Calendar is lenient by default, so the overflowing hour rolls into the following
            // day; e.g. HOUR 10 becomes 34 and normalizes to the same time one day later.
            calendar.set(Calendar.HOUR,calendar.get(Calendar.HOUR)+24);

            //date类型转成String类型
            Date d=calendar.getTime();
            return df.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a parse failure the input string is returned unchanged.
        return strDate;
    }

    /**
     * 获取当前时间+24小时的时间
     * @return
     */
    public static String getEndTime(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {

            Date date =new Date();

            Calendar calendar= Calendar.getInstance();
            calendar.setTime(date);
            // Same lenient 24-hour roll as above, applied to the current instant; "" is returned
            // only if formatting throws.
            calendar.set(Calendar.HOUR,calendar.get(Calendar.HOUR)+24);

            //date类型转成String类型
            Date d=calendar.getTime();
            return df.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * date转换utc时间字符串
     * @param date
     * @return
     */
    public static String getAppointmentFormatTime(Date date)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Formats in GMT with milliseconds; the local-zone Calendar round trip does not change the
        // instant, so the output is the UTC rendering of the given Date.
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        Calendar calendar= Calendar.getInstance(TimeZone.getDefault()); //本地时区

        try {
            calendar.setTime(date);

            //date类型转成String类型
            Date d=calendar.getTime();
            return sdf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 字符串转date
     * @param gmtData
     * @return
     */
    public static Date getAppointmentFormatDate(String gmtData)
    {
        // This pattern has no fractional seconds, so input must end with seconds followed by a
        // literal Z; text with ".SSS" fails at the dot and the current Date is returned instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        Calendar calendar= Calendar.getInstance(TimeZone.getDefault()); //本地时区

        try {
            //String 类型转成date类型
            calendar.setTime(sdf.parse(gmtData));
            Date d=calendar.getTime();
            return d;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * 获取当前时间字符串（东八区）
     * @return
     */
    public static String getCurrentTime(){
        // No trailing Z here, so getStringDateToLong, which uses the same pattern and zone, can
        // read this output back.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

        df.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {

            Date date =new Date();

            Calendar calendar= Calendar.getInstance();
            calendar.setTime(date);

            //date类型转成String类型
            Date d=calendar.getTime();
            return df.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns epoch milliseconds for a Shanghai-time string, or 0 when parsing fails, including
     * when the input is null.
     */
    public static long getStringDateToLong(String strDate){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

        df.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {

            //String 类型转成date类型
            Date date =df.parse(strDate);

            Calendar calendar= Calendar.getInstance();
            calendar.setTime(date);

            //date类型转成毫秒数
            Date d=calendar.getTime();
            return d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 本地时区
     * 获取预约会议时间
     * @param date
     * @return
     */
    public static String getAppointmentMeetingTime(Date date){

        Calendar now = Calendar.getInstance();
        now.setTime(date);

        String[] arr = {MyApplication.getInstance().getString(R.string.sunday),MyApplication.getInstance().getString(R.string.monday),
                MyApplication.getInstance().getString(R.string.tuesday),MyApplication.getInstance().getString(R.string.wednesday),
                MyApplication.getInstance().getString(R.string.thursday),MyApplication.getInstance().getString(R.string.friday),
                MyApplication.getInstance().getString(R.string.saturday)};

        // Calendar months are 0-based, hence the +1; month, day, hour and minute are each
        // zero-padded to two digits, e.g. 5 becomes "05".
        int month = now.get(Calendar.MONTH) + 1;
        String month1 = month < 10 ? "0" + month : "" + month;

        int day = now.get(Calendar.DAY_OF_MONTH);
        String day1 = day < 10 ? "0" + day : "" + day;

        int hour = now.get(Calendar.HOUR_OF_DAY);
        String hour1 = hour < 10 ? "0" + hour : "" + hour;

        int minute = now.get(Calendar.MINUTE);
        String minute1 = minute < 10 ? "0" + minute : "" + minute;

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array, which starts with Sunday.
        return now.get(Calendar.YEAR) + MyApplication.getInstance().getString(R.string.year) + month1 + MyApplication.getInstance().getString(R.string.month) + day1 +
                MyApplication.getInstance().getString(R.string.day) + arr[now.get(Calendar.DAY_OF_WEEK) - 1] + " " + hour1 + ":" + minute1;
    }

    /**
     * 本地时区
     * 获取当前时间
     * @return
     */
    public static String getAppointmentEndTime(){

        Calendar now = Calendar.getInstance();
        String[] arr = {MyApplication.getInstance().getString(R.string.sunday),MyApplication.getInstance().getString(R.string.monday),
                MyApplication.getInstance().getString(R.string.tuesday),MyApplication.getInstance().getString(R.string.wednesday),
                MyApplication.getInstance().getString(R.string.thursday),MyApplication.getInstance().getString(R.string.friday),
                MyApplication.getInstance().getString(R.string.saturday)};

        // Nothing is zero-padded here, so a time of 9:05 prints as "9:5".
        return now.get(Calendar.YEAR) + MyApplication.getInstance().getString(R.string.year) +
                (now.get(Calendar.MONTH) + 1) + MyApplication.getInstance().getString(R.string.month) +
                now.get(Calendar.DAY_OF_MONTH) + MyApplication.getInstance().getString(R.string.day) + arr[now.get(Calendar.DAY_OF_WEEK) - 1] + " " +
                now.get(Calendar.HOUR_OF_DAY) + ":" +
                now.get(Calendar.MINUTE);
    }

    /**
     * 以日历的形式返回具体的时间
     * @param date
     * @return
     */
    public static Calendar getCalendar(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        Calendar calendar= Calendar.getInstance(TimeZone.getDefault()); //本地时区

        // The string is parsed as GMT and placed in a default-zone Calendar, so fields read from
        // it are local time; a ParseException yields null, which getRemainTime checks for.
        try {
            //String 类型转成date类型
            calendar.setTime(new Date(sdf.parse(date).getTime()));
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 返回12:45-15:45这样的格式
     * @param startTime
     * @param endTime
     * @return
     */
    public static String getStartTimeAndEndTime(String startTime, String endTime) {
        String str = "";
        try {
            // The broader catch covers exceptions that getHourAndMinute lets through, such as a
            // null argument; a parse failure inside it yields "" for that side, e.g. "-15:45".
            str = getHourAndMinute(startTime) + "-" + getHourAndMinute(endTime);
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 返回15:45这样的格式
     * @param date
     * @return
     */
    public static String getHourAndMinute(String date)
    {
        String str = "";
        SimpleDateFormat originSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        originSdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        // No zone is set on this formatter, so hours and minutes are printed in the device's
        // default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Calendar calendar= Calendar.getInstance(TimeZone.getDefault()); //本地时区
        try {
            //String 类型转成date类型
            calendar.setTime(new Date(originSdf.parse(date).getTime()));
            Date d=calendar.getTime();
            return sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 返回2018年05月05日这样的格式
     * @param date
     * @return
     */
    public static String getYearMonthDay(String date, Context context)
    {
        String str = "";
        SimpleDateFormat originSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        originSdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        // The resource labels are joined into the pattern unquoted, so they must not contain ASCII
        // letters, which SimpleDateFormat would read as pattern letters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy" +context.getString(R.string.year2)+ "MM" +context.getString(R.string.month2)+ "dd" +context.getString(R.string.day2));
        Calendar calendar= Calendar.getInstance(TimeZone.getDefault()); //本地时区
        try {
            //String 类型转成date类型
            calendar.setTime(new Date(originSdf.parse(date).getTime()));
            Date d=calendar.getTime();
            return sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 返回2018年05月05日这样的格式，文字取自应用
     * @param date
     * @return
     */
    public static String getYearMonthDay(String date)
    {
        return getYearMonthDay(date, MyApplication.getInstance());
    }

    /**
     * 计算开始时间和结束时间的分钟数
     * @param startTime
     * @param endTime
     * @return
     */
    public static String getRemainTime(String startTime,String endTime) {
        // Both strings use the GMT ss'Z' pattern; if either fails to parse, the result is "0".
        long time =0;
        Calendar end = getCalendar(endTime);
        Calendar start = getCalendar(startTime);
        if (end != null && start != null) {
            // Integer division truncates to whole minutes and gives a negative value when end
            // precedes start; e.g. a 5,430,000 ms gap gives 90.
            time =  (end.getTime().getTime() - start.getTime().getTime())/1000/60;
        }
        return time+"";
    }

    /**
     * get week text
     *
     * @param year  year
     * @param month month
     * @param day   day
     * @return if current day return today, if next day return tomorrow, if previous day return yesterday,
     * or return the day of week
     */
    public static String getWeek(int year, int month, int day, Context context) {
        // Stays null unless the date is within one day of today, in which case the weekday name
        // below is used instead.
        String descriptiveText = null;

        // current time
        Calendar currentTime = Calendar.getInstance();

        Calendar time = Calendar.getInstance();
        // The month parameter is 1-based, while Calendar months start at 0, hence the -1.
        time.set(year, month - 1, day);

        // whole days apart (both keep the current clock time), also across a year's end
        long days = Math.round((currentTime.getTimeInMillis() - time.getTimeInMillis()) / 86400000.0);
        // A positive count means the given date is in the past: 0 is today, -1 tomorrow and 1
        // yesterday; e.g. a date one day ahead gives -86400000 ms, which rounds to -1.
        if (Math.abs(days) <= 1) {
            switch ((int) days) {
                case 0:
                    descriptiveText = context.getString(R.string.today);
                    break;
                case -1:
                    descriptiveText = context.getString(R.string.tomorrow);
                    break;
                case 1:
                    descriptiveText = context.getString(R.string.yesterday);
                    break;
                default:
                    break;
            }
        }

        String[] dayNames = {MyApplication.getInstance().getString(R.string.sunday),MyApplication.getInstance().getString(R.string.monday),
                MyApplication.getInstance().getString(R.string.tuesday),MyApplication.getInstance().getString(R.string.wednesday),MyApplication.getInstance().getString(R.string.thursday),
                MyApplication.getInstance().getString(R.string.friday),MyApplication.getInstance().getString(R.string.saturday)};

        if (TextUtils.isEmpty(descriptiveText)) {
            // Falls back to the weekday name, indexed from Sunday as in getAppointmentMeetingTime.
            int dayOfWeek = time.get(Calendar.DAY_OF_WEEK) - 1;
            String dayWeek = dayNames[dayOfWeek];
            descriptiveText = dayWeek;
        }
        return descriptiveText;
    }

}
