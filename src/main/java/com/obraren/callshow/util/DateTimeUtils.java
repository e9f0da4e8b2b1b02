/*
 * Converts between epoch milliseconds, fixed-layout date strings and calendar fields, and builds
 * display text such as durations, Chinese weekday names and lists of day, week and month labels.
 * Each method makes its own Calendar and SimpleDateFormat, so calls share no state, and results
 * follow the device's default time zone, except the two list builders that ask for Locale.CHINA.
 * Many output patterns come from the nested FormatTimeType enum, while parsing expects
 * "yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss" text. The today, yesterday, recent and
 * in-range checks compare against System.currentTimeMillis() at the moment of the call. Calendar
 * is lenient by default, so day or month values outside their range roll into neighbouring months
 * or years instead of throwing.
 */
package com.obraren.callshow.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateTimeUtils {
    /**
     * Moves today's day-of-year back by dayNum and formats the result as "MM.dd" with no year. The
     * lenient calendar carries across year ends: day 3 minus 5 gives day -2, which normalizes into
     * late December of the previous year.
     */
    public static String getDateBeforeDays(int dayNum){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - dayNum);
        Date date = calendar.getTime();
        // The pattern has no year, so dates in different years can give the same text.
        SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");
        String tomorrow = formatter.format(date);
        return tomorrow;
    }
    /**
     * Mirror of getDateBeforeDays: adds dayNum to today's day-of-year, and values past the year's
     * length roll into the next year before "MM.dd" formatting.
     */
    public static String getDateAfterDays(int dayNum){

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + dayNum);
        Date date = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");
        String tomorrow = formatter.format(date);
        return tomorrow;
    }

    /**
     * True only when the timestamp falls on the current local calendar day, judged by matching
     * year, month and day-of-month fields.
     */
    public static boolean isSameDay(long timestamp){
        // Zero and negative timestamps are treated as unset and never count as today.
        if (timestamp <= 0) {
            return false;
        }
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(timestamp);

        long currentMillis = System.currentTimeMillis();
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(currentMillis);

        if(timeCalendar.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
                && timeCalendar.get(Calendar.MONTH) == currentTime.get(Calendar.MONTH)
                && timeCalendar.get(Calendar.DAY_OF_MONTH) == currentTime.get(Calendar.DAY_OF_MONTH)){
            return true;
        }
        return false;
    }

    /**
     * Formats both instants as week-of-year plus year ("w, y") and compares the strings, so the
     * week boundaries follow the default locale's first-day-of-week rules.
     */
    public static boolean isSameWeek(long timestamp){
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("w, y");
        String thenWeek = simpleDateFormat1.format(timestamp);
        String nowWeek = simpleDateFormat1.format(System.currentTimeMillis());

        if (thenWeek.equals(nowWeek)) {
            return true;
        }
        return false;
    }

    /**
     * Current time as "yyyy-MM-dd HH:mm:ss"; current milliseconds already have 13 digits, so
     * formatTimestamp does not rescale them.
     */
    public static String getCurrentDateTime(){
        return formatTimestamp(System.currentTimeMillis(), FormatTimeType.yyyyMMddHHmmss_en);
    }

    public static long getCurrentTimeMillis(){
        return System.currentTimeMillis();
    }
    /**
     * 格式化日期时间字符串
     * @param dateTime 日期时间字符串(如2016-07-07 12:00)
     * @param formatTimeType 需要格式化成的类型
     * @return 格式化后的时间字符串
     * @throws ParseException
     */
    public static String convertDateTimeFormat(String dateTime, FormatTimeType formatTimeType) throws ParseException {
        // SimpleDateFormat.parse reads from the start of the text, so the input must begin with
        // this layout or a ParseException is thrown to the caller.
        String dateFormatTemp = "yyyy-MM-dd HH:mm";
        SimpleDateFormat simpleDateFormatTemp = new SimpleDateFormat(dateFormatTemp);
        Date date = simpleDateFormatTemp.parse(dateTime);

        // Re-formats the parsed instant with the requested pattern, e.g. "2016-07-07 12:00" with
        // yyyyMMdd_dot becomes "2016.07.07".
        SimpleDateFormat sdf = new SimpleDateFormat(formatTimeType.getFormateString());
        return sdf.format(date);
    }

    /**
     * Same as getCurrentDateTime but with the Chinese "yyyy年MM月dd日 HH:mm:ss" pattern.
     */
    public static String getCurrentDateTimeZh(){
        return formatTimestamp(System.currentTimeMillis(), FormatTimeType.yyyyMMddHHmmss_zh);
    }

    /**
     * Date-only counterpart of convertDateTimeFormat; the parsed time of day is local midnight, so
     * time fields in the output pattern print as zeros.
     */
    public static String convertDateFormat(String time, FormatTimeType formatTimeType) throws ParseException {
        String dateFormatTemp = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormatTemp = new SimpleDateFormat(dateFormatTemp);
        Date date = simpleDateFormatTemp.parse(time);

        SimpleDateFormat sdf = new SimpleDateFormat(formatTimeType.getFormateString());
        return sdf.format(date);
    }

    /**
     * Formats the value as milliseconds with no scaling, unlike formatTimestamp.
     */
    public static String formatTime(long millis, FormatTimeType formatTimeType){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatTimeType.getFormateString());
        return simpleDateFormat.format(new Date(millis));
    }

    /**
     * 格式化时间戳
     * @param milliSecond 时间戳（秒或毫秒）
     * @param formatTimeType 输出日期时间格式
     * @return 格式化过的日期时间字符串
     */
    public static String formatTimestamp(long milliSecond, FormatTimeType formatTimeType){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatTimeType.getFormateString());

        /*
            接收时间戳要注意：
            毫秒时间戳为13位，秒时间戳为10位。
         */
        if(String.valueOf(milliSecond).length() < 13) {
            milliSecond *= 1000L;
        }

        Date date = new Date(milliSecond);
        return simpleDateFormat.format(date);
    }

    /**
     * 获取指定年月(月份从1开始)最后一天的格式化字符串
     * @param year 年份
     * @param month 月份
     * @param formatTimeType 输出日期格式
     * @return 该月最后一天的日期字符串
     */
    public static String getLastDayOfMonth(int year, int month, FormatTimeType formatTimeType){
        // The calendar starts from now, so time-of-day fields carry over into the result.
        Calendar cal = Calendar.getInstance();
        //设置年份
        cal.set(Calendar.YEAR, year);
        //设置月份
        cal.set(Calendar.MONTH, month);
        //第0天即上一个月的最后一天
        cal.set(Calendar.DAY_OF_MONTH, 0);
        // month is 1-based but goes straight into the 0-based MONTH field, which selects the
        // following month; day 0 of that month then normalizes back to the last day of the
        // requested one. For month 2 this sets March, day 0, giving the last day of February (28
        // or 29).
        Date lastDay = new Date(cal.getTimeInMillis());

        SimpleDateFormat sdf = new SimpleDateFormat(formatTimeType.getFormateString());
        return sdf.format(lastDay);
    }

    /**
     * 获取一年后的今天，格式为yyyy-MM-dd
     */
    public static String getDateOneYearLater(){
        // Adding one to YEAR keeps month and day; for February 29 the lenient calendar turns the
        // missing day in the next year into March 1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        SimpleDateFormat sdf = new SimpleDateFormat(FormatTimeType.yyyyMMdd_en.getFormateString());
        return sdf.format(calendar.getTime());
    }

    /**
     * 判断时间戳是否是同一年
     */
    public static boolean isSameYear(long timestamp){
        // Compares only the formatted year digits of the timestamp and of now.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("y");
        String thenYear = simpleDateFormat1.format(timestamp);
        String nowYear = simpleDateFormat1.format(System.currentTimeMillis());

        if (thenYear.equals(nowYear)) {
            return true;
        }
        return false;
    }

    /**
     * 判断时间是不是昨天
     * 昨天的特点就是往后推一天正好是今天
     */
    public static boolean isYesterday(long timestamp){
        // Shifts the timestamp forward one day and checks whether that lands on today; comparing
        // day-of-year together with year ("D, y") handles the year end, where the last day of a
        // year moves to day 1 of the next year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("D, y");
        String thenDay = simpleDateFormat1.format(calendar.getTime());
        String nowDay = simpleDateFormat1.format(System.currentTimeMillis());

        if (thenDay.equals(nowDay)) {
            return true;
        }
        return false;
    }

    /**
     * 判断时间是不是今天
     */
    public static boolean isToday(long timestamp){
        // Same "D, y" comparison as isYesterday without the shift, so any time on the current
        // local day matches.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("D, y");
        String thenYear = simpleDateFormat1.format(timestamp);
        String nowYear = simpleDateFormat1.format(System.currentTimeMillis());

        if (thenYear.equals(nowYear)) {
            return true;
        }
        return false;
    }

    /**
     * 小于10秒的毫秒数按"ss"格式化，否则返回换算后的秒数
     * @param sec 毫秒数
     * @return 不为空的秒数字符串
     */
    public static String formatSecondsOrMillis(long sec) throws ParseException {
        // Below 10,000 ms the value is read as an instant and only its seconds field is printed,
        // zero-padded: 7500 gives "07". At or above 10,000 the whole seconds come from integer
        // division: 12345 gives "12".
        if(sec < 10 * 1000){
            SimpleDateFormat sdf2 = new SimpleDateFormat("ss");
            return sdf2.format(new Date(sec));
        }else{
            return sec/1000 + "";
        }
    }

    /**
     * Integer division drops the sub-second part before formatting, so 59999 ms shows as "00:59".
     */
    public static String formatMillisAsDuration(long millis) {
        return formatDuration(millis / 1000);
    }

    /**
     * 将秒数转换成时长格式，如"mm:ss"，有小时时为"h:mm:ss"
     * @param sec 秒数
     * @return 不为空的时长字符串
     */
    public static String formatDuration(long sec) {
        StringBuilder stringBuilder = new StringBuilder();

        // Splits seconds into hours, minutes and seconds by repeated division and subtraction:
        // 3725 gives hour 1, remainder 125, minute 2, second 5, printed as "1:02:05".
        int hour = (int) (sec / (60 * 60));
        sec -= hour * 60 * 60;
        int minute = (int) (sec / 60);
        sec -= minute * 60;
        int second = (int) sec;

        if(hour > 0){
            stringBuilder.append(hour);
            stringBuilder.append(":");
        }

        // For non-negative input minute and second are never negative, so the "mm:ss" part is
        // always written, zero-padded to two digits; hours appear only when above zero, e.g. 125
        // gives "02:05".
        if(minute >= 0) {
            if(minute < 10){
                stringBuilder.append("0");
                stringBuilder.append(minute);
                stringBuilder.append(":");
            }else{
                stringBuilder.append(minute);
                stringBuilder.append(":");
            }
        }

        if(second >= 0) {
            if(second < 10){
                stringBuilder.append("0");
                stringBuilder.append(second);
            }else{
                stringBuilder.append(second);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 将秒数转换成中文时长格式，如"X时X分X秒"
     * @param sec 秒数
     * @return 不为空的时长字符串
     */
    public static String formatDurationChinese(long sec) {
        // Same split as formatDuration but with Chinese unit suffixes and no padding: 3725 gives
        // "1时2分5秒", 65 gives "1分5秒" and 5 gives "0分5秒", since only the hour part is skipped when
        // zero.
        StringBuilder stringBuilder = new StringBuilder();

        int hour = (int) (sec / (60 * 60));
        sec -= hour * 60 * 60;
        int minute = (int) (sec / 60);
        sec -= minute * 60;
        int second = (int) sec;

        if(hour > 0){
            stringBuilder.append(hour);
            stringBuilder.append("时");
        }

        if(minute >= 0) {
            stringBuilder.append(minute);
            stringBuilder.append("分");
        }

        if(second >= 0) {
            stringBuilder.append(second);
            stringBuilder.append("秒");
        }

        return stringBuilder.toString();
    }

    /**
     * 将秒数转换成"HH:mm:ss"时长格式
     * @param sec 秒数
     * @return 不为空的时长字符串
     */
    public static String formatDurationHms(long sec) {
        // Same split as formatDuration, but hours are always written: 3725 gives "01:02:05" and 0
        // gives "00:00:00". Two digits is a minimum, so 100 hours prints as "100:00:00".
        StringBuilder stringBuilder = new StringBuilder();

        int hour = (int) (sec / (60 * 60));
        sec -= hour * 60 * 60;
        int minute = (int) (sec / 60);
        sec -= minute * 60;
        int second = (int) sec;

        if(hour >= 0){
            if(hour < 10){
                stringBuilder.append("0");
                stringBuilder.append(hour);
                stringBuilder.append(":");
            }else{
                stringBuilder.append(hour);
                stringBuilder.append(":");
            }
        }

        if(minute >= 0) {
            if(minute < 10){
                stringBuilder.append("0");
                stringBuilder.append(minute);
                stringBuilder.append(":");
            }else{
                stringBuilder.append(minute);
                stringBuilder.append(":");
            }
        }

        if(second >= 0) {
            if(second < 10){
                stringBuilder.append("0");
                stringBuilder.append(second);
            }else{
                stringBuilder.append(second);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 时间日期格式
     */
    public enum FormatTimeType{
        /**
         * Each constant wraps one SimpleDateFormat pattern; the formatting methods read it through
         * getFormateString, so changing a pattern changes every caller that uses that constant.
         */
        yyyyMMddHHmm_zh("yyyy年MM月dd日 HH:mm"),
        yyyyMMddHHmmss_zh("yyyy年MM月dd日 HH:mm:ss"),
        yyyyMMdd_zh("yyyy年MM月dd日"),
        yyyyMM_zh("yyyy年MM月"),
        MMddHHmm_zh("MM月dd日 HH:mm"),
        MMdd_zh("MM月dd日"),
        HHmmss_zh("HH时mm分ss秒"),
        mmss_zh("mm分ss秒"),

        yyyyMMddHHmmss_en("yyyy-MM-dd HH:mm:ss"),
        yyyyMMddHHmmssNotLine_en("yyyyMMddHHmmss"),
        yyyyMMddHHmm_en("yyyy-MM-dd HH:mm"),
        yyyyMMdd_en("yyyy-MM-dd"),
        yyyyMMdd_dot("yyyy.MM.dd"),
        yyyyMMdd_diagonal("yyyy/MM/dd"),
        MMddHHmm_en("MM-dd HH:mm"),
        MMdd_en("MM-dd"),
        HHmmss_en("HH:mm:ss"),
        HHmm_en("HH:mm"),

        YY_MM("yy.MM"),

        mmss_en("mm:ss"),
        /**
         * "S" is the milliseconds field, printed without padding to three digits.
         */
        mmss_s_en("m:ss.S"),
        ss_S("ss.S"),
        s_S("s.S")
        ;

        public String formateString;

        FormatTimeType(String formateString){
            this.formateString = formateString;
        }

        public String getFormateString(){
            return formateString;
        }
    }

    /**
     * 获取当前时间所在年的最大天数
     * @return 当前时间所在年的最大天数
     */
    public int getDaysInCurrentYear() {
        // Counts the days of the current year from the Gregorian leap-year rule: 2000 gives 366
        // (divisible by 400), 1900 gives 365 (divisible by 100 but not 400), and 2024 gives 366.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        //能被4整除且不能被100整除，或能被400整除，则该年为闰年
        if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0){
            //闰年为366天
            return 366;
        }else{
            //非闰年为365天
            return 365;
        }
    }

    /**
     * 毫秒数时间戳转换成周几，用中文返回
     * @param timeInMillis
     * @return 周几（中文显示）
     */
    public static String getChineseWeekday(long timeInMillis){
        // Turns DAY_OF_WEEK (Sunday = 1 through Saturday = 7) into a Chinese weekday name;
        // subtracting one makes Monday 1 through Saturday 6, and Sunday's 0 falls to the default
        // branch.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(timeInMillis));

        // 0 = 周日，1-6 = 周一至周六
        String weekDay;
        switch(c.get(Calendar.DAY_OF_WEEK) - 1) {
            case 1:
                weekDay = "周一";
                break;
            case 2:
                weekDay = "周二";
                break;
            case 3:
                weekDay = "周三";
                break;
            case 4:
                weekDay = "周四";
                break;
            case 5:
                weekDay = "周五";
                break;
            case 6:
                weekDay = "周六";
                break;
            default:
                weekDay = "周日";
        }
        return weekDay;
    }

    /**
     * 字符串日期转换成周几，用中文返回
     * @param timeStrInMillis 日期时间字符串
     * @return 周几（中文显示）
     * @throws ParseException
     */
    public static String getChineseWeekdayOf(String timeStrInMillis) throws ParseException {
        // Parses "yyyy-MM-dd HH:mm" text (despite the parameter name) and maps the weekday the
        // same way as getChineseWeekday; non-matching text throws ParseException.
        String dateFormatTemp = "yyyy-MM-dd HH:mm";
        SimpleDateFormat simpleDateFormatTemp = new SimpleDateFormat(dateFormatTemp);
        Date date = simpleDateFormatTemp.parse(timeStrInMillis);

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // 0 = 周日，1-6 = 周一至周六
        String weekDay;
        switch(c.get(Calendar.DAY_OF_WEEK) - 1) {
            case 1:
                weekDay = "周一";
                break;
            case 2:
                weekDay = "周二";
                break;
            case 3:
                weekDay = "周三";
                break;
            case 4:
                weekDay = "周四";
                break;
            case 5:
                weekDay = "周五";
                break;
            case 6:
                weekDay = "周六";
                break;
            default:
                weekDay = "周日";
        }
        return weekDay;
    }

    /**
     * 给定日期格式化为"MM月dd日"，并返回对应的中文星期
     * @param year 年份
     * @param month 月份(1-12)
     * @param dayOfMonth 日
     * @return [0]为日期字符串，[1]为周几（中文显示）
     */
    public static String[] getDateAndWeekday(int year, int month, int dayOfMonth){
        // Returns a two-element array, [0] the "MM月dd日" text and [1] the Chinese weekday of that
        // date.
        String[] result = new String[2];
        Calendar c = Calendar.getInstance();
        // month is converted to the 0-based field here; out-of-range days roll over, e.g. month 2
        // day 30 in a non-leap year becomes March 2 in both outputs.
        c.set(year, month - 1, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat(FormatTimeType.MMdd_zh.getFormateString());
        String dateStr = sdf.format(new Date(c.getTimeInMillis()));

        // 0 = 周日，1-6 = 周一至周六
        String weekDay;
        switch(c.get(Calendar.DAY_OF_WEEK) - 1) {
            case 1:
                weekDay = "周一";
                break;
            case 2:
                weekDay = "周二";
                break;
            case 3:
                weekDay = "周三";
                break;
            case 4:
                weekDay = "周四";
                break;
            case 5:
                weekDay = "周五";
                break;
            case 6:
                weekDay = "周六";
                break;
            default:
                weekDay = "周日";
        }
        result[0] = dateStr;
        result[1] = weekDay;
        return result;
    }

    /**
     * 给定日期的星期序号，周一为0，周六为5，周日为-1
     * @param date
     * @return 星期序号
     */
    public static int getMondayBasedWeekday(Date date) {
        // Trace: Monday has DAY_OF_WEEK 2, giving 1 and then 0; Saturday (7) gives 5; Sunday (1)
        // gives 0 and then -1.
        Calendar c= Calendar.getInstance();
        c.setTime(date);
        int result = 0;
        int dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayForWeek < 0) {
            dayForWeek = 6;
        }
        result = dayForWeek-1;
        return result;
    }

    /**
     * 获取当前时间是一年中的第几天
     * @return 返回当前时间是一年中的第几天
     */
    public static int getCurrentDayOfYear(){
        // Day-of-year of the current moment, 1 to 365 or 366.
        Date curDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(curDate);
        int curYear = cal.get(Calendar.DAY_OF_YEAR);
        return curYear;
    }

    /**
     * 获取millis是一年中的第几天
     * @param millis
     * @return 返回millis是一年中的第几天
     */
    public static int getDayOfYear(long millis){
        // Day-of-year of the given instant in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        return dayOfYear;
    }

    /**
     * 获取给定日期是一年中的第几天
     * @param year 年份
     * @param month 月份(1-12)
     * @param dayOfMonth 日
     * @return 一年中的第几天
     */
    public static int getDayOfYearOf(int year, int month, int dayOfMonth){
        // Day-of-year of a 1-based month and day: March 1 gives 60 in a non-leap year and 61 in a
        // leap year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 计算millis是一年中的第多少周
     * @param millis
     * @return
     */
    public static int getWeekOfYear(long millis) {
        // Week number with Monday as the first day; the minimal days in the first week still come
        // from the default locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(millis);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // In November or December a week number of 1 means the date already belongs to the next
        // year's first week, so 52 is added and such a late-December date reports 53.
        if (month >= 11) {
            if (week <= 1) {
                week += 52;
            }
        }
        return week;
    }

    /**
     * 获取millis对应的年、月(1-12)、周、日
     * @param millis
     * @return [年, 月, 一年中的第几周, 日]
     */
    public static int[] getDateFields(long millis) {
        // Returns [year, 1-based month, week of year, day of month] for the instant.
        int[] fields = new int[4];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // Unlike getWeekOfYear, the first day of the week is left at the locale default here; the
        // same November/December adjustment to 53 follows.
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        if (month >= 11) {
            if (week <= 1) {
                week += 52;
            }
        }
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        fields[0] = year;
        fields[1] = month;
        fields[2] = week;
        fields[3] = dayOfMonth;
        return fields;
    }

    /**
     * 计算给定日期是一年中的第多少周
     * @param year 年份
     * @param month 月份(1-12)
     * @param dayOfMonth 日
     * @return
     */
    public static int getWeekOfYearOf(int year, int month, int dayOfMonth) {
        // Week number of a 1-based month and day, with Monday first and the same push of late-year
        // week 1 to 53.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(year, month - 1, dayOfMonth);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        int monthOfYear = month;
        // The check uses the month as passed in, not the month the calendar ends up on after any
        // day overflow.
        if (monthOfYear >= 11) {
            if (week <= 1) {
                week += 52;
            }
        }
        return week;
    }

    /**
     * 计算给定日期是一年中的第多少周
     * @param date
     * @return
     */
    public static int getWeekOfYearFromDate(Date date) {
        // Requiring all 7 days in the first week makes week 1 the first full Monday-to-Sunday
        // week; days before the year's first Monday count in the last week of the previous year.
        Calendar calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取当年的最大周数
     * @return
     */
    public static int getMaxWeekOfYear(){
        // Takes the week number of the last second of December 31 of the current year under
        // getWeekOfYearFromDate's full-week rules, giving the year's week count.
        Calendar calendar = new GregorianCalendar();
        int year = calendar.get(Calendar.YEAR);
        calendar.set(year,Calendar.DECEMBER,31,23,59,59);
        return getWeekOfYearFromDate(calendar.getTime());
    }

    /**
     * 给定日期的公历月中日格式化为数字
     * @param year 年份
     * @param month 月份(1-12)
     * @param dayOfMonth 日
     * @return
     */
    public static int getDayOfMonth(int year, int month, int dayOfMonth){
        // Returns the day after calendar normalization, so an in-range date echoes dayOfMonth
        // while an overflow wraps, e.g. month 2 day 30 in a non-leap year returns 2.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, dayOfMonth);
        int month2 = calendar.get(Calendar.DAY_OF_MONTH);
        return month2;
    }

    /**
     * 本周周一到周日的日期，格式为"MM.dd"
     * @return
     */
    public static List<String> getWeekDates() {
        // Builds seven "MM.dd" strings for the week containing today.
        List<String> dates = new ArrayList<String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");//设置日期格式
        Calendar now = Calendar.getInstance();// 当前日期
        int weekDay = now.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts from Sunday = 1, so when the locale's week starts on Sunday a one-day
        // shift is added before subtracting it. Trace for a Wednesday (4): +1 gives Thursday, -4
        // gives Sunday, and the loop then records Monday through Sunday. On a Sunday the shift
        // lands on Monday, so the dates start the next day.
        if(now.getFirstDayOfWeek() == 1){
            now.add(Calendar.DAY_OF_MONTH, 1);
        }
        // 减去dayOfWeek,就是周一
        now.add(Calendar.DAY_OF_MONTH, -weekDay);
        // Each pass advances one day before formatting, so the anchor day itself is never listed.
        for (int i = 1; i <= 7; i++) {
            now.add(Calendar.DAY_OF_MONTH, 1);
            dates.add(dateFormat.format(now.getTime()));
        }
        return dates;
    }

    /**
     * 以今天为第dayCount天，返回从第1天起连续7天的日期，格式为"MM.dd"
     * @param dayCount 今天是第几天
     * @return
     */
    public static List<String> getWeekDatesFrom(int dayCount){
        // Treats today as day number dayCount and lists seven "MM.dd" days starting at day 1 of
        // that count: with dayCount 3 and today at day-of-year 100, the days are 98 through 104.
        List<String> dates = new ArrayList<>();
        Calendar now = Calendar.getInstance();// 当前日期
        int weekDay = now.get(Calendar.DAY_OF_YEAR) - (dayCount - 1);
        for(int i=0; i<7; i++){
            // Each pass sets the absolute day-of-year on the same calendar rather than adding, so
            // the sequence depends on weekDay alone.
            now.set(Calendar.DAY_OF_YEAR, weekDay);
            Date date = now.getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");//设置日期格式
            dates.add(dateFormat.format(date));
            weekDay ++;
        }
        return dates;
    }

    /**
     * Labels "1月" through "12月".
     */
    public static List<String> getMonthNumbers(){
        List<String> monthList = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.valueOf(i).concat("月"));
        }
        return monthList;
    }

    /**
     * Labels "1周" up to the current year's week count, e.g. "1周" through "52周" when
     * getMaxWeekOfYear returns 52.
     */
    public static List<String> getWeekNumbersOfYear(){
        List<String> weekList = new ArrayList<String>();
        // The loop condition calls getMaxWeekOfYear again on every pass, rebuilding a calendar
        // each time.
        for (int i = 1; i <= getMaxWeekOfYear(); i++) {
            weekList.add(String.valueOf(i).concat("周"));
        }
        return weekList;
    }

    /**
     * Lists every day of the current year as "M/d" text, month by month, so a leap year gives 366
     * entries ending with "12/31" and February runs "2/1" to "2/29".
     */
    public static List<String> getAllMonthDaysOfYear() {
        List<String> dateRange = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            // 先定位到1号，避免月末切换月份时溢出到下个月
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.MONTH, i);
            int month = calendar.get(Calendar.MONTH) + 1;
            // getActualMaximum reads the true length of the month the calendar now points to,
            // including February in leap years.
            int lastDayOfMonth = calendar.getActualMaximum(Calendar.DATE);

            for (int j = 1; j <= lastDayOfMonth; j++) {
                String dateStr = String.valueOf(month).concat("/").concat(String.valueOf(j));
                dateRange.add(dateStr);
            }
        }
        return dateRange;
    }

    /**
     * "M/d" labels for each day of the current month, from 1 to the month's actual length.
     */
    public static List<String> getDaysOfCurrentMonth() {
        List<String> dateRange = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int month = calendar.get(Calendar.MONTH) + 1;
        int lastDayOfMonth = calendar.getActualMaximum(Calendar.DATE);

        for (int j = 1; j <= lastDayOfMonth; j++) {
            String dateStr = String.valueOf(month).concat("/").concat(String.valueOf(j));
            dateRange.add(dateStr);
        }
        return dateRange;
    }

    /**
     * 获取当前年份
     * @return 返回当前年份
     */
    public static int getCurrentYear(){
        // Current year in the default time zone.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(System.currentTimeMillis());
        return date.get(Calendar.YEAR);
    }

    /**
     * 获取当前月份
     * @return 返回当前月份：1-12月
     */
    public static int getCurrentMonthNumber(){
        // Converts the 0-based MONTH field to 1 to 12.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(System.currentTimeMillis());
        return date.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前月份
     * @return 返回当前月份：0-11月
     */
    public static int getCurrentMonthIndex(){
        // Raw 0-based MONTH, 0 for January; unlike getCurrentMonthNumber, no +1.
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.MONTH);
    }

    /**
     * 获取当前月份日期
     * @return 返回当前月份的号：如：1-31日
     */
    public static int getTodayDayOfMonth(){
        // Current day of month, 1 to 31; gives the same result as getCurrentDayOfMonth.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(System.currentTimeMillis());
        return date.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前日期的日
     * @return 返回当前月份的号：如：1-31日
     */
    public static int getCurrentDayOfMonth(){
        Calendar mCalendar= Calendar.getInstance();
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 将当前时间的年月日替换为给定值后的毫秒数
     * @param year 年份
     * @param month 月份(1-12)
     * @param dayOfMonth 日
     * @return 毫秒数
     */
    public static long getTimeMillisOf(int year, int month, int dayOfMonth){
        // Keeps the current time of day and replaces only the date; month is 1-based and converted
        // here, and out-of-range days roll into the next month when the millis are computed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取指定月份的天数
     * @return 返回指定月份的最大天数
     */
    public static int getDaysInMonthOf(int monthNumber){
        //当前日历对象Calendar
        Calendar currentDate = Calendar.getInstance();

        //设置月份
        currentDate.set(Calendar.MONTH, monthNumber - 1);
        //设置月份中的第一个日
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        //在本月内回滚到最后一天
        currentDate.roll(Calendar.DAY_OF_MONTH, -1);

        // Month length in the current year: day 1 is set first because rolling DAY_OF_MONTH by -1
        // wraps within the month instead of moving into the previous one, so 1 rolls to the last
        // day, e.g. 29 for month 2 in a leap year.
        return currentDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取指定年份中指定月份的天数
     * @param year 年份
     * @param monthNumber 月份(1-12)
     * @return 返回指定月份的最大天数
     */
    public static int getDaysInMonth(int year, int monthNumber){
        // Same roll-from-day-1 technique as getDaysInMonthOf, with the year also supplied: (2023,
        // 2) gives 28 and (2024, 2) gives 29.
        Calendar currentDate = Calendar.getInstance();

        currentDate.set(Calendar.YEAR, year);
        currentDate.set(Calendar.MONTH, monthNumber - 1);
        //设置月份中的第一个日
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        //在本月内回滚到最后一天
        currentDate.roll(Calendar.DAY_OF_MONTH, -1);

        return currentDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前月份的天数
     * @return 返回当前月份的最大天数
     */
    public static int getDaysInCurrentMonth(){
        //当前日历对象Calendar
        Calendar currentDate = Calendar.getInstance();

        //设置月份中的第一个日
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        //在本月内回滚到最后一天
        currentDate.roll(Calendar.DAY_OF_MONTH, -1);

        // Length of the current month, found by rolling back from day 1 as above.
        return currentDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 取得指定月份的天数，从1号开始连续计算至月末的日期号
     * @param monthNumber
     * @return
     */
    public static List<String> getDayNumbersOfMonth(int monthNumber){
        // Returns day labels "1" up to the month's length in the current year, e.g. "1" to "30"
        // for month 4.
        List<String> dateList = new ArrayList<String>();
        //当前日历对象Calendar
        Calendar calendar = Calendar.getInstance();
        //设置月份
        calendar.set(Calendar.MONTH, monthNumber - 1);
        //设置月份中的第一个日
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //在本月内回滚到最后一天
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        // roll changes only the day field, so month and year stay put and this is the month's last
        // day.
        int lastDay = calendar.get(Calendar.DAY_OF_MONTH); //该月最大天数

        for(int i=1; i<=lastDay; i++){
            dateList.add(String.valueOf(i));
        }

        return dateList;
    }

    /**
     * Converts a day-of-year into its day of month for the given year: day 60 gives 1 (March 1) in
     * a non-leap year and 29 (February 29) in a leap year.
     */
    public static int getDayOfMonthFromDayOfYear(int year, int dayOfYear){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 判断时间是不是最近30天内的
     */
    public static boolean isWithinLast30Days(long dateTimeStamp){
        // Zero and negative values count as unset and return false.
        if (dateTimeStamp <= 0) {
            return false;
        }
        long cha = System.currentTimeMillis() - dateTimeStamp;
        // The window is 30 × 24 × 60 × 60000 = 2,592,000,000 ms, larger than the int maximum, so
        // the long literals keep the product from overflowing. The difference must be strictly
        // positive, so future timestamps return false.
        if (cha > 0 && cha < 30L * 24L * 60L * 60000L) {
            return true;
        }
        return false;

    }


    /**
     * 判断时间是不是最近3天内的
     * @return
     */
    public static boolean isWithinLast3Days(long timestamp){
        if(timestamp <= 0)
            return true;

        // Three days is 259,200,000 ms; only past timestamps newer than that return true.
        long cha = System.currentTimeMillis() - timestamp;
        if (cha > 0 && cha < 3L * 24L * 60L * 60000L) {
            return true;
        }
        return false;
    }

    /**
     * 判断消息是不是最近的，最近5秒内才被认为最近
     * @return true表示不是最近的，false表示是最近的
     */
    public static boolean isNotRecent(long timestamp){
        // Returns the inverse of "recent": true for non-positive or future timestamps and for
        // anything older than 5 seconds.
        if(timestamp <= 0)
            return true;

        long cha = System.currentTimeMillis() - timestamp;
        // The 5000 ms bound is inclusive, so a message exactly 5 seconds old still counts as
        // recent and returns false.
        if (cha > 0 && cha <= 5000L) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前时间是否在时间字符串范围内
     * @param startTime 范围起始时间的日期时间字符串，格式：yyyy-MM-dd HH:mm:ss
     * @param endTime 范围结束时间的日期时间字符串，格式：yyyy-MM-dd HH:mm:ss
     * @return 在范围内返回true，不在范围内返回false
     */
    public static boolean isNowInRange(String startTime, String endTime){
        // Empty start or end text means no range, so the result is false.
        if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))
            return false;

        // Both bounds go through parseDateTimeToMillis, which returns 0 on unparseable text; a bad
        // start then is always satisfied, and a bad end makes the check false.
        long startTimeMillis = parseDateTimeToMillis(startTime);
        long endTimeMillis = parseDateTimeToMillis(endTime);
        long nowTimeMillis = System.currentTimeMillis();

        // Both bounds are inclusive.
        if(nowTimeMillis >= startTimeMillis && nowTimeMillis <= endTimeMillis){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 判断当前日期时间是在时间字符串范围内
     * @param startTime 范围起始时间的日期字符串，格式：yyyy-MM-dd
     * @param endTime 范围结束时间的日期字符串，格式：yyyy-MM-dd
     * @return 在范围内返回true，不在范围内返回false
     */
    public static boolean isNowInDateRange(String startTime, String endTime){
        // Date-only version of isNowInRange using "yyyy-MM-dd" bounds.
        if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))
            return false;

        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FormatTimeType.yyyyMMdd_en.getFormateString());

            // Both strings parse to local midnight, so the range runs from the start of the first
            // day to the start of the last day.
            Date startPartum = simpleDateFormat.parse(startTime);
            calendar.setTime(startPartum);
            long startTimeMillis = calendar.getTimeInMillis();

            Date endPartum = simpleDateFormat.parse(endTime);
            calendar.setTime(endPartum);
            long endTimeMillis = calendar.getTimeInMillis();

            long nowTimeMillis = System.currentTimeMillis();

            if(nowTimeMillis >= startTimeMillis && nowTimeMillis <= endTimeMillis){
                return true;
            }else{
                return false;
            }
        } catch (ParseException e) {
            // A parse failure on either string returns false after the stack trace is printed.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将日期时间格式的字符串转换成毫秒数
     * @param dateTime 日期时间格式的字符串
     * @return 毫秒数，字符串为空时返回当前时间，解析失败返回0
     */
    public static long parseDateTimeToMillis(String dateTime){
        // Empty or null text yields the current time rather than an error.
        if(TextUtils.isEmpty(dateTime)){
            return getCurrentTimeMillis();
        }

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FormatTimeType.yyyyMMddHHmmss_en.getFormateString());
            // Expects "yyyy-MM-dd HH:mm:ss"; text that does not start with that layout throws
            // ParseException, which is turned into 0 below.
            Date partum = simpleDateFormat.parse(dateTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(partum);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 将日期格式的字符串转换成毫秒数
     * @param dateTime 日期格式的字符串
     * @return 毫秒数，解析失败返回0
     */
    public static long parseDateToMillis(String dateTime){
        // Parses "yyyy-MM-dd" to local midnight in milliseconds; text that does not match returns
        // 0 instead of throwing.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FormatTimeType.yyyyMMdd_en.getFormateString());
            Date partum = simpleDateFormat.parse(dateTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(partum);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 格式化时间日期
     * @param timeMillis
     * @return
     */
    public static String formatSmartTime(long timeMillis){
        // Picks a shorter format the closer the time is to now; zero or negative input returns
        // null.
        if (timeMillis <= 0) {
            return null;
        }
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(timeMillis);

        long currentMillis = System.currentTimeMillis();
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(currentMillis);

        String timeStr;
        try {
            // Today gives "HH:mm", another day in the same year gives "MM-dd HH:mm", and a
            // different year gives "yyyy-MM-dd" with no time.
            if(timeCalendar.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)){
                if(timeCalendar.get(Calendar.MONTH) == currentTime.get(Calendar.MONTH)
                        && timeCalendar.get(Calendar.DAY_OF_MONTH) == currentTime.get(Calendar.DAY_OF_MONTH)){
                    //当天只显示时间
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FormatTimeType.HHmm_en.getFormateString());
                    timeStr = simpleDateFormat.format(new Date(timeMillis));
                }else{
                    //其他时间含月份精确到分钟
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FormatTimeType.MMddHHmm_en.getFormateString());
                    timeStr = simpleDateFormat.format(new Date(timeMillis));
                }
            }else{
                //含年份精确到天
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FormatTimeType.yyyyMMdd_en.getFormateString());
                timeStr = simpleDateFormat.format(new Date(timeMillis));
            }
        } catch (Exception e) {
            // Any formatting failure is logged and yields null, the same as invalid input.
            e.printStackTrace();
            return null;
        }

        return timeStr;
    }

}
