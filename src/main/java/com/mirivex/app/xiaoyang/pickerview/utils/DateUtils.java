/*
 * Date and time helpers for the picker, built on Calendar and SimpleDateFormat. getSfterHoureArray
 * supplies the year, month, day, hour and minute one hour from now. getOneMonth turns that into 30
 * day labels, using MaxDayFromDay_OF_MONTH for month lengths and getWeek for weekday names;
 * get7week builds on get7date the same way. The static fields mYear, mMonth, mDay and mWay are
 * scratch storage that several methods overwrite, so they only reflect whichever call ran last.
 */
package com.mirivex.app.xiaoyang.pickerview.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 获取当前时间利用
 */

public class DateUtils {
    /**
     * Written by getDateString, StringData and getSevendate; the values are unpadded numbers
     * stored as strings.
     */
    private static String mYear; //年
    private static String mMonth; //月
    private static String mDay; //日
    /**
     * Holds the day-of-week number, then its Chinese name, while getWeekString runs.
     */
    private static String mWay; //星期
    /**
     * 获取今天的日期
     * @return 形如“X月X日”的字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateString(){
        Calendar c= Calendar.getInstance();
        // Fixes the zone to GMT+8 so the month and day read here do not depend on the device zone.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar.MONTH counts from 0, so 1 is added; the result is unpadded, e.g. "3月5日".
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        return mMonth + "月" + mDay + "日";
    }

    /**
     * 获取当前日期
     * @return 形如“年-月-日”的字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String StringData(){
        Calendar c= Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        // Parts are unpadded, so a March 5 date ends in "-3-5" rather than "-03-05".
        return mYear + "-" + mMonth + "-" + mDay;
    }

    /**
     * 获取今天周几
     * @return 星期的字符串
     */
    public static String getWeekString() {
        // No zone is set here, so the device default zone decides the day, and Sunday maps to "周天"
        // where getWeek uses "周日".
        Calendar c= Calendar.getInstance();
        // 1表示周日，2表示周一，……，7表示周六
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay ="周天";
        } else if ("2".equals(mWay)) {
            mWay ="周一";
        } else if ("3".equals(mWay)) {
            mWay ="周二";
        } else if ("4".equals(mWay)) {
            mWay ="周三";
        } else if ("5".equals(mWay)) {
            mWay ="周四";
        } else if ("6".equals(mWay)) {
            mWay ="周五";
        } else if ("7".equals(mWay)) {
            mWay ="周六";
        }
        return mWay;
    }

    /**
     * 获取从一小时后起向后30日的日期
     * @return 形如“yyyy-MM-dd-周几”的字符串列表
     */
    public static ArrayList<String> getOneMonth() {
        ArrayList<String> oneMonth = new ArrayList<>();
        ArrayList<String> soonTimeArrayList = new ArrayList<>();
        // The next-hour parts arrive as ["yyyy","MM","dd","HH","mm"] strings; only the first three
        // are used here.
        String[] soonTimeArray = getSfterHoureArray();
        for (int h = 0; h < soonTimeArray.length; h++) {
            soonTimeArrayList.add(soonTimeArray[h]);
        }
        //1.设置当年的指定日期
        int maxDate = MaxDayFromDay_OF_MONTH(Integer.parseInt(soonTimeArrayList.get(0)),
                Integer.parseInt(soonTimeArrayList.get(1)));//当月天数
        int date = Integer.parseInt(soonTimeArrayList.get(2));//当月具体的日期
        int month = Integer.parseInt(soonTimeArrayList.get(1));
        int year = Integer.parseInt(soonTimeArrayList.get(0));
        // Days left in the month after date. For example, date 28 in a 30-day month gives 2, so
        // indexes 0 to 2 emit days 28 to 30.
        int surplus = maxDate - date;//剩余天数
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        //将年份加1
        calendar.add(Calendar.YEAR, 1);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy");

        // m is the month after month, wrapping 12 to 1; s below counts days within m starting from
        // 1.
        int m;
        if (month < 12) {
            m = month + 1;
        }else {
            m = 1;
        }
        //如果剩余天数小于月最大天数
        if (surplus < maxDate) {
            int s = 0;
            for (int i = 0; i < 30; i++) {
                // Indexes up to surplus cover the rest of the current month, and date advances by
                // one each time.
                if (i <= surplus) {
                    if (month < 10) {
                        if (date < 10) {
                            // Labels are zero-padded as "yyyy-MM-dd-周X", while getWeek receives
                            // the same date unpadded.
                            oneMonth.add(year + "-" + "0" + String.valueOf(month) + "-" + "0" + String.valueOf(date) + "-" + getWeek(year + "-" + String.valueOf(month) + "-" + String.valueOf(date)));
                        }else {
                            oneMonth.add(year + "-" + "0" + String.valueOf(month) + "-" + String.valueOf(date) + "-" + getWeek(year + "-" + String.valueOf(month) + "-" + String.valueOf(date)));
                        }
                    } else {
                        if (date < 10) {
                            oneMonth.add(year + "-" + String.valueOf(month) + "-" + "0" + String.valueOf(date) + "-" + getWeek(year + "-" + String.valueOf(month) + "-" + String.valueOf(date)));
                        }else {
                            oneMonth.add(year + "-" + String.valueOf(month) + "-" + String.valueOf(date) + "-" + getWeek(year + "-" + String.valueOf(month) + "-" + String.valueOf(date)));
                        }
                    }
                    date += 1;
                }else {
                    // Past surplus, s steps through month m and restarts at 1 in the following
                    // month once it exceeds m's length. Continuing the example, indexes 3 to 29
                    // give days 1 to 27 of the next month.
                    s++;
                    if (s > MaxDayFromDay_OF_MONTH(year, m)) {
                        s = 1;
                        m++;
                    }
                    // When the current month is December and the next is January, the label year
                    // is taken from calendar, which is the current year plus one.
                    if (m == 1 && month == 12) {
                        if (s < 10) {
                            oneMonth.add(format.format(calendar.getTime()) + "-" + "0" + String.valueOf(m) + "-" + "0" + String.valueOf(s) + "-" + getWeek(format.format(calendar.getTime()) + "-" + String.valueOf(m) + "-" + String.valueOf(s)));
                        }else {
                            oneMonth.add(format.format(calendar.getTime()) + "-" + "0" + String.valueOf(m) + "-" + String.valueOf(s) + "-" + getWeek(format.format(calendar.getTime()) + "-" + String.valueOf(m) + "-" + String.valueOf(s)));
                        }
                    }else {
                        if (m < 10) {
                            if (s < 10) {
                                oneMonth.add(year + "-" + "0" + String.valueOf(m) + "-" + "0" + String.valueOf(s) + "-" + getWeek(year + "-" + String.valueOf(m) + "-" + String.valueOf(s)));
                            }else {
                                oneMonth.add(year + "-" + "0" + String.valueOf(m) + "-" + String.valueOf(s) + "-" + getWeek(year + "-" + String.valueOf(m) + "-" + String.valueOf(s)));
                            }
                        } else {
                            if (s < 10) {
                                oneMonth.add(year + "-" + String.valueOf(m) + "-" + "0" + String.valueOf(s) + "-" + getWeek(year + "-" + String.valueOf(m) + "-" + String.valueOf(s)));
                            }else {
                                oneMonth.add(year + "-" + String.valueOf(m) + "-" + String.valueOf(s) + "-" + getWeek(year + "-" + String.valueOf(m) + "-" + String.valueOf(s)));
                            }
                        }
                    }

                }
            }
        }
        return oneMonth;
    }

    /**
     * 根据日期返回周几
     * @param date 时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getWeek(String date) {
        String week = "";
        // When parsing, SimpleDateFormat accepts one- or two-digit month and day fields, and
        // getOneMonth passes them unpadded.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c= Calendar.getInstance();
        try {
            c.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exactly one of these branches sets
        // the name.
        if(c.get(Calendar.DAY_OF_WEEK) == 1){
            week +="周日";
        }
        if(c.get(Calendar.DAY_OF_WEEK) == 2){
            week +="周一";
        }
        if(c.get(Calendar.DAY_OF_WEEK) == 3){
            week +="周二";
        }
        if(c.get(Calendar.DAY_OF_WEEK) == 4){
            week +="周三";
        }
        if(c.get(Calendar.DAY_OF_WEEK) == 5){
            week +="周四";
        }
        if(c.get(Calendar.DAY_OF_WEEK) == 6){
            week = "周五";
        }
        if(c.get(Calendar.DAY_OF_WEEK) == 7){
            week +="周六";
        }
        return week;
    }

    /**
     * 获取当前7日的日期
     * @return 7日的字符串数组
     */
    public static List<String> getSevendate() {
        List<String> seven = new ArrayList<>();
        Calendar c= Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Each pass reads the calendar and then adds a day. Calendar.add rolls the month and year
        // over, so the list holds today and the next six days as unpadded "M月d日".
        for (int i = 0; i < 7; i++) {
            mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
            mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
            mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            String data = mMonth + "月" + mDay + "日";
            seven.add(data);
            c.add(Calendar.DATE, 1);
        }
        return seven;
    }

    /**
     * 获取7天的星期
     * @return list
     */
    public static List<String> get7week() {
        List<String> list = new ArrayList<>();
        // Seven consecutive padded "yyyy-MM-dd" dates starting today; all but the first get a
        // weekday name.
        List<String> list2 = get7date();
        for (String s : list2) {
            // "今天" replaces an entry only when it equals today's padded date, the first entry.
            if (s.equals(list2.get(0))) {
               list.add("今天");
            } else {
                list.add(getWeek(s));
            }
        }
        return list;

    }

    /**
     * 获取当前7天的日期
     * @return list
     */
    @SuppressLint("SimpleDateFormat")
    public static List<String> get7date() {
        List<String> list = new ArrayList<>();
        Calendar c= Calendar.getInstance();  //当前日期
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Today is added first, then six following days, giving seven "yyyy-MM-dd" strings.
        list.add(format.format(c.getTime()));
        for (int i = 0; i < 6; i++) {
            c.add(Calendar.DATE, 1);
            list.add(format.format(c.getTime()));
        }
        return list;
    }

    /**
     * 获取当月最大日期
     * @param year 年份
     * @param month 月份
     * @return 当月天数
     */
    public static int MaxDayFromDay_OF_MONTH(int year,int month){
        Calendar time=Calendar.getInstance();
        // clear() resets all fields, so the day defaults to 1 and only year and month matter.
        // getActualMaximum then accounts for leap years, e.g. month 2 gives 29 in a leap year and
        // 28 otherwise.
        time.clear();
        time.set(Calendar.YEAR,year);
        time.set(Calendar.MONTH,month-1);//注意,Calendar对象默认一月为0
        return time.getActualMaximum(Calendar.DAY_OF_MONTH);//本月份的天数
    }

    /**
     * 按特定格式字符串获取时间戳
     * @param data 时间
     * @return Long型的时间戳，解析失败时为0
     */
    @SuppressLint("SimpleDateFormat")
    public static Long getDataString(String data) {
        // Parses minute-precision "yyyyMMddHHmm" text in the default zone to epoch milliseconds;
        // unparsable text yields 0 instead of throwing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date d = null;
        Long time = null;
        try {
            d = sdf.parse(data);
            time = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    /*
     * 将时间转换为时间字符串
     * Date --> String
     */
    @SuppressLint("SimpleDateFormat")
    public static String getStringDate() {
        Date currentTime = new Date();
        // Current time in the device default zone, to the second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     * 时间戳加一个小时，以可读性强的日期格式以数组返回
     * @return 返回类型String[]
     */
    @SuppressLint("SimpleDateFormat")
    public static String[] getSfterHoureArray() {
        Calendar c= Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        // 1000 × 60 × 60 = 3,600,000 ms, which is one hour; because d is a Long, the product below
        // is computed as a long.
        int i = 1000;
        int j = 60;
        int k = 60;
        Long d = 1L;
        // Formatting to minute precision and parsing back drops seconds and milliseconds, so the
        // result falls on a whole minute.
        String data = format.format(c.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        Long unixTime = getDataString(data) + d * i * j * k;
        // SimpleDateFormat.format takes the Long as epoch milliseconds. Splitting on ':' gives
        // five strings: year, month, day, hour and minute. For example, at 14:37 index 3 is "15"
        // and index 4 is "37".
        String NormalTime = sdf.format(unixTime);
        return String.valueOf(NormalTime).split(":");
    }
}
