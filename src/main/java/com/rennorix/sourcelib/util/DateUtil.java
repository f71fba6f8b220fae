/*
 * Static helpers that convert between millisecond timestamps and date strings with
 * SimpleDateFormat, using the default locale and time zone. Each call builds its own formatter
 * instead of sharing one.
 */
package com.rennorix.sourcelib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtil {

    /** 当前时间戳（毫秒） */
    public static long getTimeStame() {
        return System.currentTimeMillis();
    }

    /** 毫秒时间戳转日期时间 */
    public static String getDateTime(long time) {
        return getLongToString(time, "yyyy-MM-dd HH:mm");
    }

    /** 毫秒时间戳按格式转字符串 */
    public static String getLongToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** 当前时间按格式转字符串 */
    public static String getCurrentDate(String pattern) {
        return getLongToString(getTimeStame(), pattern);
    }

    /** 当前时间加上若干小时，按格式转字符串 */
    public static String getCurrentDateAddHour(String pattern, int hour) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into the date, so 23:00 plus 2 hours gives 01:00 on the next day.
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        return getLongToString(calendar.getTimeInMillis(), pattern);
    }

    /** 日期字符串按格式转毫秒时间戳，解析失败返回0 */
    public static long date2TimeStamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            // The stack trace is printed and nothing is rethrown, so callers see only the return
            // value.
            e.printStackTrace();
            return 0;
        }
    }

    /** b晚于a时返回true */
    public static boolean compareData(String a, String b, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Unlike date2TimeStamp, parse errors reach the caller; equal times return false because
        // the comparison is strict.
        return format.parse(b).getTime() > format.parse(a).getTime();
    }
}
