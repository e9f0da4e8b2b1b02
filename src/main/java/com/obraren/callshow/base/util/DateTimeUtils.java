/*
 * Date and time helpers that turn epoch milliseconds, date strings and numeric year/month/day
 * values into formatted text, calendar field values, Chinese weekday and unit labels, and lists of
 * day, week and month labels. No state is shared between calls: each method builds its own
 * Calendar or SimpleDateFormat, so results follow the device's default time zone and locale at
 * call time. Formatting patterns come from the nested FormatTimeType enum or from inline literals.
 * Most methods that take a month expect 1 to 12 and subtract one for Calendar. Several checks
 * measure against System.currentTimeMillis(). Parse failures return 0 or false in some methods and
 * throw ParseException in others.
 */
package com.obraren.callshow.base.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateTimeUtils {
    /**
     * Compares the four-digit-or-more year text of j with that of now, so the boundary is the
     * local new year, not 365 days.
     */
    public static boolean isSameYear(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("y");
        return simpleDateFormat.format(Long.valueOf(j)).equals(simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())));
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Below 10000 ms the value is treated as a time and its seconds field is formatted with two
     * digits, so 7500 gives "07". From 10000 up it is divided by 1000 without padding, so 12345
     * gives "12".
     */
    public static String formatSecondsOrTime(long j) throws ParseException {
        String format;
        if (j < 10000) {
            format = new SimpleDateFormat("ss").format(new Date(j));
        } else {
            long j2 = j / 1000;
            format = "" + j2;
        }
        return format;
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(5);
    }

    /**
     * Calendar field 7 is DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. Each value maps to a
     * Chinese weekday label, and 7 falls through to the final Saturday branch.
     */
    public static String getWeekdayName(long j) {
        String str;
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(j));
        int i = instance.get(7);
        if (i == 1) {
            return "周日";
        }
        if (i == 2) {
            return "周一";
        }
        if (i == 3) {
            return "周二";
        }
        if (i == 4) {
            return "周三";
        }
        if (i == 5) {
            str = "周四";
        } else if (i != 6) {
            return "周六";
        } else {
            str = "周五";
        }
        return str;
    }

    /**
     * Adds one to the YEAR field and formats the result as yyyy-MM-dd. Because Calendar is
     * lenient, running this on the 29th of February yields the 1st of March of the next year.
     */
    public static String getNextYearDate() {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        instance.set(1, instance.get(1) + 1);
        return new SimpleDateFormat(FormatTimeType.yyyyMMdd_en.getFormateString()).format(instance.getTime());
    }

    /**
     * Pattern "yD" joins the year and the unpadded day of year into one number, such as year Y
     * with day 40 becoming the digits of Y followed by 40. The result is true when j's number plus
     * one equals now's number, for example when j falls on day 40 and today is day 41 of the same
     * year.
     */
    public static boolean isTomorrow(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yD");
        return Integer.parseInt(simpleDateFormat.format(Long.valueOf(j))) + 1 == Integer.parseInt(simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())));
    }

    /**
     * Parses yyyy-MM-dd as local midnight and returns its epoch millis. An unparseable string
     * prints the stack trace and returns 0.
     */
    public static long parseDateToMillis(String str) {
        try {
            Date parse = new SimpleDateFormat(FormatTimeType.yyyyMMdd_en.getFormateString()).parse(str);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            return instance.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getDayOfYear(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        return instance.get(6);
    }

    /**
     * Takes a 1-based month. Fields not set here keep the current time of day, which does not
     * change the day of year returned.
     */
    public static int getDayOfYearFromDate(int i, int i2, int i3) {
        Calendar instance = Calendar.getInstance();
        instance.set(i, i2 - 1, i3);
        return instance.get(6);
    }

    /**
     * Uses Monday as the first day of the week. In November or December (month 11 or 12 after the
     * +1), a WEEK_OF_YEAR of 1 means the day was counted into next year's first week, so 52 is
     * added and it is reported as week 53.
     */
    public static int getWeekOfYear(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setFirstDayOfWeek(2);
        instance.setTimeInMillis(j);
        int i = instance.get(2) + 1;
        int i2 = instance.get(3);
        return (i < 11 || i2 > 1) ? i2 : i2 + 52;
    }

    /**
     * An empty or null string yields the current time instead of failing. Otherwise it expects
     * yyyy-MM-dd HH:mm:ss and returns 0 on a parse error, which isNowBetween depends on.
     */
    public static long parseDateTimeToMillis(String str) {
        if (TextUtils.isEmpty(str)) {
            return getCurrentTimeMillis();
        }
        try {
            Date parse = new SimpleDateFormat(FormatTimeType.yyyyMMddHHmmss_en.getFormateString()).parse(str);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            return instance.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Truncates to whole seconds first, so 65999 ms formats as "01:05".
     */
    public static String formatDurationHmsFromMillis(long j) {
        return formatDurationHms(j / 1000);
    }

    /**
     * Returns {year, 1-based month, week of year, day of month}. The week uses the same +52
     * adjustment as getWeekOfYear, but with the locale's default first day of week instead of
     * Monday.
     */
    public static int[] getYearMonthWeekDay(long j) {
        int[] iArr = new int[4];
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        int i = instance.get(1);
        int i2 = instance.get(2) + 1;
        int i3 = instance.get(3);
        if (i2 >= 11 && i3 <= 1) {
            i3 += 52;
        }
        int i4 = instance.get(5);
        iArr[0] = i;
        iArr[1] = i2;
        iArr[2] = i3;
        iArr[3] = i4;
        return iArr;
    }

    /**
     * Splits seconds into hours, minutes and seconds. Hours appear only when positive, while
     * minutes and seconds are written even when zero. For example, 3725 gives "1时2分5秒" and 65
     * gives "1分5秒".
     */
    public static String formatDurationChinese(long j) {
        StringBuilder sb = new StringBuilder();
        int i = (int) (j / 3600);
        long j2 = j - i * 3600;
        int i2 = (int) (j2 / 60);
        int i3 = (int) (j2 - i2 * 60);
        if (i > 0) {
            sb.append(i);
            sb.append("时");
        }
        if (i2 >= 0) {
            sb.append(i2);
            sb.append("分");
        }
        if (i3 >= 0) {
            sb.append(i3);
            sb.append("秒");
        }
        return sb.toString();
    }

    /**
     * Pattern "D, y" pairs day of year with year, so equal text means the same local calendar day.
     */
    public static boolean isToday(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("D, y");
        return simpleDateFormat.format(Long.valueOf(j)).equals(simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())));
    }

    /**
     * Always gives two-digit hours, minutes and seconds, so 3725 becomes "01:02:05". Hours of 100
     * or more are written in full.
     */
    public static String formatDurationPadded(long j) {
        StringBuilder sb = new StringBuilder();
        int i = (int) (j / 3600);
        long j2 = j - i * 3600;
        int i2 = (int) (j2 / 60);
        int i3 = (int) (j2 - i2 * 60);
        if (i >= 0) {
            if (i < 10) {
                sb.append("0");
                sb.append(i);
                sb.append(":");
            } else {
                sb.append(i);
                sb.append(":");
            }
        }
        if (i2 >= 0) {
            if (i2 < 10) {
                sb.append("0");
                sb.append(i2);
                sb.append(":");
            } else {
                sb.append(i2);
                sb.append(":");
            }
        }
        if (i3 >= 0) {
            if (i3 < 10) {
                sb.append("0");
                sb.append(i3);
            } else {
                sb.append(i3);
            }
        }
        return sb.toString();
    }

    /**
     * "w, y" pairs the locale's week-of-year number with the calendar year, so equality depends on
     * the locale's week rules.
     */
    public static boolean isSameWeek(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("w, y");
        return simpleDateFormat.format(Long.valueOf(j)).equals(simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())));
    }

    /**
     * Omits hours when zero and does not pad them when present, while minutes and seconds are
     * always two digits. For example, 3725 gives "1:02:05" and 65 gives "01:05".
     */
    public static String formatDurationHms(long j) {
        StringBuilder sb = new StringBuilder();
        int i = (int) (j / 3600);
        long j2 = j - i * 3600;
        int i2 = (int) (j2 / 60);
        int i3 = (int) (j2 - i2 * 60);
        if (i > 0) {
            sb.append(i);
            sb.append(":");
        }
        if (i2 >= 0) {
            if (i2 < 10) {
                sb.append("0");
                sb.append(i2);
                sb.append(":");
            } else {
                sb.append(i2);
                sb.append(":");
            }
        }
        if (i3 >= 0) {
            if (i3 < 10) {
                sb.append("0");
                sb.append(i3);
            } else {
                sb.append(i3);
            }
        }
        return sb.toString();
    }

    /**
     * Non-positive timestamps are rejected. Otherwise year, month and day of month are compared
     * field by field in the local time zone.
     */
    public static boolean isSameDay(long j) {
        if (j <= 0) {
            return false;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        long currentTimeMillis = System.currentTimeMillis();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(currentTimeMillis);
        if (instance.get(1) == instance2.get(1) && instance.get(2) == instance2.get(2) && instance.get(5) == instance2.get(5)) {
            return true;
        }
        return false;
    }

    /**
     * Returns a two-element array holding the date formatted as MM月dd日 and the Chinese weekday
     * label. The weekday label uses the same DAY_OF_WEEK mapping as getWeekdayName.
     */
    public static String[] getMonthDayAndWeekday(int i, int i2, int i3) {
        String str;
        Calendar instance = Calendar.getInstance();
        instance.set(i, i2 - 1, i3);
        String format = new SimpleDateFormat(FormatTimeType.MMdd_zh.getFormateString()).format(new Date(instance.getTimeInMillis()));
        int i4 = instance.get(7);
        if (i4 == 1) {
            return new String[]{format, "周日"};
        }
        if (i4 == 2) {
            return new String[]{format, "周一"};
        }
        if (i4 == 3) {
            return new String[]{format, "周二"};
        }
        if (i4 == 4) {
            return new String[]{format, "周三"};
        }
        if (i4 == 5) {
            str = "周四";
        } else if (i4 != 6) {
            return new String[]{format, "周六"};
        } else {
            str = "周五";
        }
        return new String[]{format, str};
    }

    /**
     * Returns the 0-based Calendar month (0 to 11), unlike getCurrentMonth.
     */
    public static int getCurrentMonthIndex() {
        return Calendar.getInstance().get(2);
    }

    /**
     * Produces labels "1周" up to the week count of the current year. The loop bound calls
     * getWeeksInYear() again on every pass.
     */
    public static List<String> getWeekNumberList() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 1; i <= getWeeksInYear(); i++) {
            arrayList.add(String.valueOf(i).concat("周"));
        }
        return arrayList;
    }

    public static List<String> getMonthList() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            arrayList.add(String.valueOf(i).concat("月"));
        }
        return arrayList;
    }

    /**
     * Takes the week number of 31 December 23:59:59 of the current year using getWeekNumber's
     * rules. With seven minimal days in week one, that last day can never count as week 1 of the
     * next year, so the result is the year's final week number.
     */
    public static int getWeeksInYear() {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.set(gregorianCalendar.get(1), 11, 31, 23, 59, 59);
        return getWeekNumber(gregorianCalendar.getTime());
    }

    public static int getCurrentYear() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        return instance.get(1);
    }

    public static int getCurrentDayOfYear() {
        Date date = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        return instance.get(6);
    }

    /**
     * For each month index 0 to 11, it takes that month's actual length and appends "M/D" labels
     * such as "2/1". A fresh calendar is made per month, starting from today's day and time.
     */
    public static List<String> getAllDatesOfYear() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Calendar instance = Calendar.getInstance(Locale.CHINA);
            instance.set(2, i);
            int i2 = instance.get(2) + 1;
            int actualMaximum = instance.getActualMaximum(5);
            for (int i3 = 1; i3 <= actualMaximum; i3++) {
                arrayList.add(String.valueOf(i2).concat("/").concat(String.valueOf(i3)));
            }
        }
        return arrayList;
    }

    /**
     * Expects yyyy-MM-dd HH:mm and lets ParseException propagate. The weekday mapping is the same
     * as in getWeekdayName.
     */
    public static String getWeekdayNameFromDateTime(String str) throws ParseException {
        String str2;
        Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str);
        Calendar instance = Calendar.getInstance();
        instance.setTime(parse);
        int i = instance.get(7);
        if (i == 1) {
            return "周日";
        }
        if (i == 2) {
            return "周一";
        }
        if (i == 3) {
            return "周二";
        }
        if (i == 4) {
            return "周三";
        }
        if (i == 5) {
            str2 = "周四";
        } else if (i != 6) {
            return "周六";
        } else {
            str2 = "周五";
        }
        return str2;
    }

    /**
     * Lists "M/D" labels from day 1 to the last day of the current month, such as "3/1" through
     * "3/31".
     */
    public static List<String> getDaysOfCurrentMonth() {
        ArrayList<String> arrayList = new ArrayList<>();
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        int i = instance.get(2) + 1;
        int actualMaximum = instance.getActualMaximum(5);
        for (int i2 = 1; i2 <= actualMaximum; i2++) {
            arrayList.add(String.valueOf(i).concat("/").concat(String.valueOf(i2)));
        }
        return arrayList;
    }

    /**
     * 2592000000 ms is 30 × 24 × 3600 × 1000, that is 30 days. Times at or after now, or
     * non-positive ones, return false.
     */
    public static boolean isWithinLastMonth(long j) {
        if (j <= 0) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis() - j;
        return currentTimeMillis > 0 && currentTimeMillis < 2592000000L;
    }

    /**
     * Starts from now so the time of day is kept, then sets year, 0-based month and day.
     * Out-of-range days roll over because Calendar is lenient.
     */
    public static long getMillisOfDate(int i, int i2, int i3) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(1, i);
        instance.set(2, i2 - 1);
        instance.set(5, i3);
        return instance.getTimeInMillis();
    }

    /**
     * With a Sunday-first locale, it moves one day forward, then back DAY_OF_WEEK days, then steps
     * one day before each of 7 entries. On a Wednesday (value 4) this gives Monday through Sunday.
     * With a Monday-first locale, the same Wednesday gives Sunday through Saturday.
     */
    public static List<String> getCurrentWeekDates() {
        ArrayList<String> arrayList = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
        Calendar instance = Calendar.getInstance();
        int i = instance.get(7);
        if (instance.getFirstDayOfWeek() == 1) {
            instance.add(5, 1);
        }
        instance.add(5, -i);
        for (int i2 = 1; i2 <= 7; i2++) {
            instance.add(5, 1);
            arrayList.add(simpleDateFormat.format(instance.getTime()));
        }
        return arrayList;
    }

    /**
     * Shifts DAY_OF_YEAR by i days. Lenient Calendar carries results past the year end into the
     * next year. The result is formatted as MM.dd.
     */
    public static String getDateAfterDays(int i) {
        Calendar instance = Calendar.getInstance();
        instance.set(6, instance.get(6) + i);
        return new SimpleDateFormat("MM.dd").format(instance.getTime());
    }

    /**
     * Passes 13-digit milliseconds, so formatTimestamp does not scale them.
     */
    public static String getCurrentDateTimeString() {
        return formatTimestamp(System.currentTimeMillis(), FormatTimeType.yyyyMMddHHmmss_en);
    }

    public static int getCurrentMonth() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        return instance.get(2) + 1;
    }

    /**
     * Unlike formatTimestamp, j is always taken as milliseconds.
     */
    public static String formatTime(long j, FormatTimeType formatTimeType) {
        return new SimpleDateFormat(formatTimeType.getFormateString()).format(new Date(j));
    }

    /**
     * Takes a 1-based month and applies the same Monday-first rule and week-53 adjustment as
     * getWeekOfYear.
     */
    public static int getWeekOfYearFromDate(int i, int i2, int i3) {
        Calendar instance = Calendar.getInstance();
        instance.setFirstDayOfWeek(2);
        instance.set(i, i2 - 1, i3);
        int i4 = instance.get(3);
        return (i2 < 11 || i4 > 1) ? i4 : i4 + 52;
    }

    /**
     * Input must be yyyy-MM-dd, and ParseException propagates.
     */
    public static String formatDate(String str, FormatTimeType formatTimeType) throws ParseException {
        return new SimpleDateFormat(formatTimeType.getFormateString()).format(new SimpleDateFormat("yyyy-MM-dd").parse(str));
    }

    public static String getCurrentDateTimeStringZh() {
        return formatTimestamp(System.currentTimeMillis(), FormatTimeType.yyyyMMddHHmmss_zh);
    }

    /**
     * Sets the 1-based month and day 1 together, then rolls DAY_OF_MONTH back by one. roll wraps
     * inside the month without changing it, so day 1 becomes the last day, which is the month
     * length. For example, February in a non-leap year gives 28.
     */
    public static int getDaysOfMonth(int i) {
        Calendar instance = Calendar.getInstance();
        instance.set(2, i - 1);
        instance.set(5, 1);
        instance.roll(5, -1);
        return instance.get(5);
    }

    public static String formatTimestamp(long j, FormatTimeType formatTimeType) {
        // values with fewer than 13 digits are treated as seconds
        if (String.valueOf(j).length() < 13) {
            // A 10-digit seconds value becomes 13-digit milliseconds.
            j *= 1000;
        }
        return new SimpleDateFormat(formatTimeType.getFormateString()).format(new Date(j));
    }

    /**
     * Same wrap-around roll as getDaysOfMonth, applied to the current month.
     */
    public static int getDaysInCurrentMonth() {
        Calendar instance = Calendar.getInstance();
        instance.set(5, 1);
        instance.roll(5, -1);
        return instance.get(5);
    }

    /**
     * Mirror of getDateAfterDays, moving i days backwards.
     */
    public static String getDateBeforeDays(int i) {
        Calendar instance = Calendar.getInstance();
        instance.set(6, instance.get(6) - i);
        return new SimpleDateFormat("MM.dd").format(instance.getTime());
    }

    /**
     * Relies on leniency to normalize the date, so month 1 with day 32 becomes February 1 and
     * returns 1.
     */
    public static int getDayOfMonth(int i, int i2, int i3) {
        Calendar instance = Calendar.getInstance();
        instance.set(i, i2 - 1, i3);
        return instance.get(5);
    }

    /**
     * Picks yyyy-MM-dd for another year, MM-dd HH:mm for another day of this year, and HH:mm for
     * today. Non-positive input or any formatting exception returns null.
     */
    public static String formatSmartTime(long j) {
        String str;
        if (j <= 0) {
            return null;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        long currentTimeMillis = System.currentTimeMillis();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(currentTimeMillis);
        try {
            if (instance.get(1) != instance2.get(1)) {
                str = FormatTimeType.yyyyMMdd_en.getFormateString();
            } else if (instance.get(2) != instance2.get(2) || instance.get(5) != instance2.get(5)) {
                str = FormatTimeType.MMddHHmm_en.getFormateString();
            } else {
                str = FormatTimeType.HHmm_en.getFormateString();
            }
            return new SimpleDateFormat(str).format(new Date(j));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 259200000 ms is 3 days. Non-positive input counts as true here, whereas isWithinLastMonth
     * returns false for it. Future times return false.
     */
    public static boolean isWithinLastThreeDays(long j) {
        if (j <= 0) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis() - j;
        if (currentTimeMillis <= 0 || currentTimeMillis >= 259200000) {
            return false;
        }
        return true;
    }

    /**
     * Setting DAY_OF_YEAR after YEAR makes Calendar resolve the date from those two fields. For
     * example, day 32 resolves to February 1 and returns 1.
     */
    public static int getDayOfMonthFromDayOfYear(int i, int i2) {
        Calendar instance = Calendar.getInstance();
        instance.set(1, i);
        instance.set(6, i2);
        return instance.get(5);
    }

    /**
     * Monday-first weeks with seven minimal days mean week 1 begins on the year's first Monday.
     * Days before it belong to the previous year's last week.
     */
    public static int getWeekNumber(Date date) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setFirstDayOfWeek(2);
        gregorianCalendar.setMinimalDaysInFirstWeek(7);
        gregorianCalendar.setTime(date);
        return gregorianCalendar.get(3);
    }

    public static int getCurrentDayOfMonthNow() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        return instance.get(5);
    }

    /**
     * Input must be yyyy-MM-dd HH:mm, and ParseException propagates.
     */
    public static String formatDateTime(String str, FormatTimeType formatTimeType) throws ParseException {
        return new SimpleDateFormat(formatTimeType.getFormateString()).format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str));
    }

    /**
     * Uses the same roll trick as getDaysOfMonth to find the month length, then returns "1" to
     * that length. The bound is re-read on each pass but does not change.
     */
    public static List<String> getDayListOfMonth(int i) {
        ArrayList<String> arrayList = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        instance.set(2, i - 1);
        instance.set(5, 1);
        instance.roll(5, -1);
        for (int i2 = 1; i2 <= instance.get(5); i2++) {
            arrayList.add(String.valueOf(i2));
        }
        return arrayList;
    }

    /**
     * Day 0 normalizes to the last day of the previous month. Because i2 goes straight into the
     * 0-based MONTH field, passing a 1-based month such as 2 (March internally) yields the last
     * day of February.
     */
    public static String formatLastDayOfMonth(int i, int i2, FormatTimeType formatTimeType) {
        Calendar instance = Calendar.getInstance();
        instance.set(i, i2, 0);
        return new SimpleDateFormat(formatTimeType.getFormateString()).format(new Date(instance.getTimeInMillis()));
    }

    /**
     * Subtracts 1 from DAY_OF_WEEK and then 1 again, so Monday gives 0, Saturday gives 5 and
     * Sunday gives -1.
     */
    public static int getDayOfWeekMondayBased(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int i = instance.get(7) - 1;
        if (i < 0) {
            i = 6;
        }
        return i - 1;
    }

    /**
     * True for non-positive input, for future times, and for times more than 5000 ms ago. It
     * returns false only within the last five seconds.
     */
    public static boolean isOlderThanFiveSeconds(long j) {
        if (j <= 0) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis() - j;
        if (currentTimeMillis <= 0 || currentTimeMillis > 5000) {
            return true;
        }
        return false;
    }

    /**
     * Both bounds are inclusive. A bound that fails to parse becomes 0, so a bad start accepts any
     * time up to the end, while a bad end always gives false.
     */
    public static boolean isNowBetween(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return false;
        }
        long parseDateTimeToMillis = parseDateTimeToMillis(str);
        long parseDateTimeToMillis2 = parseDateTimeToMillis(str2);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis >= parseDateTimeToMillis && currentTimeMillis <= parseDateTimeToMillis2) {
            return true;
        }
        return false;
    }

    /**
     * Starts i-1 days before today and lists seven consecutive dates as MM.dd. If i is today's
     * position in the week, the list begins at the week's first day.
     */
    public static List<String> getWeekDates(int i) {
        ArrayList<String> arrayList = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        int i2 = instance.get(6) - (i - 1);
        for (int i3 = 0; i3 < 7; i3++) {
            instance.set(6, i2);
            arrayList.add(new SimpleDateFormat("MM.dd").format(instance.getTime()));
            i2++;
        }
        return arrayList;
    }

    /**
     * Applies the Gregorian leap rule to the current year: divisible by 4 but not by 100, or
     * divisible by 400, gives 366, otherwise 365. Unlike the other methods, it is an instance
     * method.
     */
    public int getDaysInCurrentYear() {
        int i = Calendar.getInstance().get(1);
        return (((i % 4 != 0 || i % 100 == 0) && i % 400 != 0) ? 0 : 1) + 365;
    }

    /**
     * Both dates parse to local midnight, so today counts only from the start date's midnight
     * until the end date's midnight, not through the end day itself. A parse failure returns
     * false.
     */
    public static boolean isTodayBetween(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return false;
        }
        try {
            Calendar instance = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FormatTimeType.yyyyMMdd_en.getFormateString());
            instance.setTime(simpleDateFormat.parse(str));
            long timeInMillis = instance.getTimeInMillis();
            instance.setTime(simpleDateFormat.parse(str2));
            long timeInMillis2 = instance.getTimeInMillis();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis < timeInMillis || currentTimeMillis > timeInMillis2) {
                return false;
            }
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each constant holds a SimpleDateFormat pattern, and the _zh variants use Chinese unit
     * characters. Methods above read the pattern through getFormateString().
     */
    public enum FormatTimeType {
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
        mmss_s_en("m:ss.S"),
        ss_S("ss.S"),
        s_S("s.S");
        
        /**
         * Public and non-final, so any caller can replace a constant's pattern for the whole
         * process.
         */
        public String formateString;

        private FormatTimeType(String str) {
            this.formateString = str;
        }

        public String getFormateString() {
            return this.formateString;
        }
    }
}
