package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>
 * {@link #formatTimestamp(Context, Long, String)} 时间戳格式化
 * {@link #parseTimestamp(Context, String, String)} 时间戳解析
 * {@link #convertFormat(String, String, String)} 转换时间格式
 * {@link #formatWithZone(Context, Long, String, TimeZone)} 指定时区的时间戳格式化
 * {@link #parseWithZone(Context, String, String, TimeZone)} 指定时区的时间戳解析
 * <p>
 * {@link #formatChatTime(boolean, Long, long, long, TimeZone)} 格式化聊天时间，若 splitWithFiveMinutes 参数为 true 则以5分钟内分段聊天时间
 * {@link #chatTimeType(boolean, Long, long, long)} 聊天时间类型判断
 * {@link #isWithinFiveMinutes(long, long, int, int, int, int)} 判断是否5分钟内
 *
 */
public class DateUtils2 {

    /* 是否是同一年 */
    private static boolean isSameYear(long dateElapsed, Date timeDate) {
        // Years are compared in the device's default time zone, not GMT+08:00.
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(new Date(dateElapsed));
        int dateYear = dateCalendar.get(Calendar.YEAR);

        dateCalendar.setTime(timeDate);
        int timeYear = dateCalendar.get(Calendar.YEAR);

        return dateYear == timeYear;
    }

    /*** 格式化时间戳为日期字符串
     * @param context 上下文
     * @param dateElapsed 待处理的时间
     * @param pattern 日期格式
     * @return 格式化后的字符串 */
    public static String formatTimestamp(@Nullable Context context, Long dateElapsed, String pattern) {
        if (dateElapsed == null) {
            return "";
        }

        if (pattern == null || pattern.length() == 0) {
            // An empty pattern picks MM-dd for the current year and yyyy-MM-dd otherwise.
            if (isSameYear(dateElapsed, new Date(System.currentTimeMillis()))) {
                pattern = "MM-dd"; // 同一年的日期转换为 MM-dd
            } else {
                pattern = "yyyy-MM-dd";
            }
        }

        // Always formats in GMT+08:00, whatever the device zone is.
        return formatWithZone(context, dateElapsed, pattern, TimeZone.getTimeZone("GMT+08:00"));
    }

    public static long parseTimestamp(@Nullable Context context, String date, String pattern) {
        // Returns -1 for null, empty or unparseable input.
        return parseWithZone(context, date, pattern, TimeZone.getTimeZone("GMT+08:00"));
    }

    /*** 指定时区（{@link TimeZone}）格式化日期
     * @param context 上下文
     * @param dateElapsed 待处理的日期（格式为时间戳返回）
     * @param pattern 指定的格式
     * @return 格式化后的字符串 */
    private static String formatWithZone(@Nullable Context context, Long dateElapsed, String pattern, TimeZone timeZone) {
        if (dateElapsed == null) {
            return "";
        }

        try {
            // A new SimpleDateFormat per call means no instance is shared between threads. An
            // invalid pattern is caught here: it is logged, a toast shows if context is given, and
            // "" is returned.
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            dateFormat.setTimeZone(timeZone);
            return dateFormat.format(new Date(dateElapsed));
        } catch (IllegalArgumentException ex) {
            ErrorLogger.log(ex);
            Log.e("DateUtils", ex.getMessage());
            if (context != null) {
                Toast.makeText(context, "日期格式错误", Toast.LENGTH_SHORT).show();
            }
            return "";
        }
    }

    /*** 按指定时区解析日期字符串为时间戳
     * @param context 上下文
     * @param date 待处理的字符串
     * @param pattern 指定的格式
     * @return 时间戳，失败时为 -1 */
    public static long parseWithZone(@Nullable Context context, String date, String pattern, TimeZone timeZone) {
        try {
            if (date != null && date.length() > 0) {
                SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.getDefault());
                fmt.setTimeZone(timeZone);

                // Only ParseException is handled here. Null or empty input skips parsing and also
                // returns -1.
                return fmt.parse(date).getTime();
            }
        } catch (ParseException ex) {
            ErrorLogger.log(ex);
            Log.e("DateUtils", ex.getMessage());
            if (context != null) {
                Toast.makeText(context, "日期格式错误", Toast.LENGTH_SHORT).show();
            }
        }
        return -1;
    }

    /**
     * 转换日期格式（东八区）
     */
    public static String convertFormat(String date, String fromPattern, String toPattern) {
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");

        // Parsing and formatting use the same GMT+08:00 zone, so wall-clock fields carry over
        // unchanged.
        long dateElapsed = parseWithZone(null, date, fromPattern, timeZone);
        if (dateElapsed == -1) {
            return "";
        }
        return formatWithZone(null, dateElapsed, toPattern, timeZone);
    }

    /*** 将日期（注意格式应为：yyyy-MM-dd HH:mm:ss ）格式化为短时间模式
     * 一般用于列表数据的修改时间 */
    public static String formatRelative(String dateString) {
        Log.w("DateUtils", "dateString = " + dateString);
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
        // Input must match yyyy-MM-dd HH:mm:ss in GMT+08:00. If parsing fails, the original string
        // is returned.
        long dateElapsed = parseWithZone(null, dateString, "yyyy-MM-dd HH:mm:ss", timeZone);
        if (dateElapsed > -1) {
            // splitWithFiveMinutes is false, so only the today, yesterday, days-ago and older
            // types can occur.
            return formatChatTime(false, null, dateElapsed, 0L, timeZone);
        }
        return dateString;
    }

    /**
     * TYPE_HOUR_MINUTE_TIME has no case and yields "".
     */
    private static String formatChatTime(boolean splitWithFiveMinutes, @Nullable Long curDateElapsed, long dateElapsed, long prevDateElapsed, TimeZone timeZone) {
        if (curDateElapsed == null) {
            curDateElapsed = System.currentTimeMillis();
        }

        int typeIndex = chatTimeType(splitWithFiveMinutes, curDateElapsed, dateElapsed, prevDateElapsed);
        Log.w("DateUtils", "type = " + typeIndex);
        switch (typeIndex) {
            case DateUtils2.TYPE_YEAR_MONTH_DAY_TIME:  // typeIndex = 0
                return formatWithZone(null, dateElapsed, "yyyy-MM-dd HH:mm", timeZone);

            case DateUtils2.TYPE_TODAY_TIME:  // typeIndex = 1
                // Anything under 300000 ms ago shows "刚刚". A future timestamp also lands here,
                // because the difference is negative.
                if ((curDateElapsed - dateElapsed) < (5 * 60 * 1000)) {
                    return "刚刚";
                } else {
                    return formatWithZone(null, dateElapsed, "HH:mm", timeZone);
                }

            case DateUtils2.TYPE_YESTERDAY_TIME:  // typeIndex = 4
                return "昨天 " + formatWithZone(null, dateElapsed, "HH:mm", timeZone);

            case DateUtils2.TYPE_DAYS_AGO:  // typeIndex = 3
                // Counts calendar days in the device's zone, as chatTimeType does: 50 hours ago
                // at midday is two days back, so "2天前".
                TimeZone zone = TimeZone.getDefault();
                int gapDayCount = (int) ((curDateElapsed + zone.getOffset(curDateElapsed)) / (24 * 60 * 60 * 1000) - (dateElapsed + zone.getOffset(dateElapsed)) / (24 * 60 * 60 * 1000));
                return gapDayCount + "天前";
        }
        return "";
    }

    /**
     * 获取聊天时间的类型
     *
     * @param splitWithFiveMinutes 是否以五分钟为间隔
     * @param curDateElapsed       当前时间（elapsed milliseconds since the epoch）
     * @param dateElapsed          时间（elapsed milliseconds since the epoch）
     * @param prevDateElapsed      前一条时间（elapsed milliseconds since the epoch）
     * @return 时间类型
     */
    public static int chatTimeType(boolean splitWithFiveMinutes, @Nullable Long curDateElapsed, long dateElapsed, long prevDateElapsed) {
        // Calendar fields use the device's default zone, unlike the GMT+08:00 formatting.
        // Yesterday is detected only within one year, so a gap across a year boundary falls to the
        // seven-day branch.
        int typeIndex = DateUtils2.TYPE_YEAR_MONTH_DAY_TIME;

        if (curDateElapsed == null) {
            curDateElapsed = System.currentTimeMillis();
        }

        Date curDate = new Date(curDateElapsed);

        Date date = new Date(dateElapsed);
        Date prevDate = new Date(prevDateElapsed);

        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTime(curDate);
        int curYear = curCalendar.get(Calendar.YEAR);
        int curDayOfYear = curCalendar.get(Calendar.DAY_OF_YEAR);

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);
        int dateYear = dateCalendar.get(Calendar.YEAR);
        int dateDayOfYear = dateCalendar.get(Calendar.DAY_OF_YEAR);
        int dateHour = dateCalendar.get(Calendar.HOUR_OF_DAY);
        int dateMinute = dateCalendar.get(Calendar.MINUTE);

        Calendar prevCalendar = Calendar.getInstance();
        prevCalendar.setTime(prevDate);
        int prevYear = prevCalendar.get(Calendar.YEAR);
        int prevDayOfYear = prevCalendar.get(Calendar.DAY_OF_YEAR);
        int prevHour = prevCalendar.get(Calendar.HOUR_OF_DAY);
        int prevMinute = prevCalendar.get(Calendar.MINUTE);

        if (curYear == dateYear && curDayOfYear == dateDayOfYear) {
            typeIndex = DateUtils2.TYPE_TODAY_TIME;  // 当天
            if (splitWithFiveMinutes && isWithinFiveMinutes(dateElapsed, prevDateElapsed, dateHour, prevHour, dateMinute, prevMinute)) {  // 五分钟内
                typeIndex = DateUtils2.TYPE_HOUR_MINUTE_TIME;
            }
        } else if (curYear == dateYear && ((curDayOfYear - dateDayOfYear) == 1)) {
            typeIndex = DateUtils2.TYPE_YESTERDAY_TIME;  // 昨天
            if (splitWithFiveMinutes && isWithinFiveMinutes(dateElapsed, prevDateElapsed, dateHour, prevHour, dateMinute, prevMinute)) {  // 五分钟内
                typeIndex = DateUtils2.TYPE_HOUR_MINUTE_TIME;
            }
        } else if ((curDateElapsed - dateElapsed) < (7 * 24 * 60 * 60 * 1000)) {  // 7天内
            typeIndex = DateUtils2.TYPE_DAYS_AGO;
            // For dates older than yesterday, merging also requires the previous message to be on
            // the same calendar day.
            if (dateYear == prevYear && dateDayOfYear == prevDayOfYear && splitWithFiveMinutes && isWithinFiveMinutes(dateElapsed, prevDateElapsed, dateHour, prevHour, dateMinute, prevMinute)) {  // 五分钟内
                typeIndex = DateUtils2.TYPE_HOUR_MINUTE_TIME;
            }
        } else if (dateYear == prevYear && dateDayOfYear == prevDayOfYear && splitWithFiveMinutes && isWithinFiveMinutes(dateElapsed, prevDateElapsed, dateHour, prevHour, dateMinute, prevMinute)) {  // 五分钟内
            typeIndex = DateUtils2.TYPE_HOUR_MINUTE_TIME;
        }

        return typeIndex;
    }

    /**
     * 判断是否是五分钟内
     *
     * @param dateTimeMillis     时间毫秒数 | date.getTime()
     * @param prevDateTimeMillis 前一条时间毫秒数 | prevDate.getTime()
     * @param dateHour           时间的时 | date.hours
     * @param prevHour           前一条时间的时 | prevDate.hours
     * @param dateMinute         时间的分 | date.minutes
     * @param prevMinute         前一条时间的分 | prevDate.minutes
     * @return 是否是五分钟内
     */
    public static boolean isWithinFiveMinutes(long dateTimeMillis, long prevDateTimeMillis, int dateHour, int prevHour, int dateMinute, int prevMinute) {
        // The gap must be at most 6 minutes, and under 5 minutes or within 5 clock minutes. Prev
        // 10:00:59 and date 10:05:30 differ by 271 s, which is true; prev 10:00:00 and date
        // 10:05:30 differ by 330 s and 5 clock minutes, which is false. A negative gap counts as
        // within.
        return (dateTimeMillis - prevDateTimeMillis <= (5 * 60 * 1000) + (60 * 1000)) &&  // 相差不超过6分钟
                (dateTimeMillis - prevDateTimeMillis < (5 * 60 * 1000) || dateHour == prevHour && dateMinute - prevMinute < 5 || dateHour - prevHour == 1 && dateMinute + 60 - prevMinute < 5);
    }

    /**
     * isWithinFiveMinutes for two epoch times, with the clock fields taken in the device zone like
     * chatTimeType does. dateElapsed is the later time.
     */
    public static boolean isWithinGap(long dateElapsed, long prevDateElapsed) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(dateElapsed);
        Calendar prev = Calendar.getInstance();
        prev.setTimeInMillis(prevDateElapsed);
        return isWithinFiveMinutes(dateElapsed, prevDateElapsed, date.get(Calendar.HOUR_OF_DAY),
                prev.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), prev.get(Calendar.MINUTE));
    }

    /**
     * Formats a Date for chat and conversation lists the way formatRelative does. Parsing is not
     * supported.
     */
    public static final Format formatter = new Format() {
        @Override
        public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
            return toAppendTo.append(formatChatTime(false, null, ((Date) obj).getTime(), 0L,
                    TimeZone.getTimeZone("GMT+08:00")));
        }

        @Override
        public Object parseObject(String source, ParsePosition pos) {
            return null;
        }
    };

    public static final int TYPE_YEAR_MONTH_DAY_TIME = 0;  // 更早的日期&时间
    public static final int TYPE_TODAY_TIME = 1;  // 今天日期不显示&时间
    public static final int TYPE_HOUR_MINUTE_TIME = 2;  // 5分钟内紧跟着一分钟内显示时间
    public static final int TYPE_DAYS_AGO = 3;  // n天前显示时间
    public static final int TYPE_YESTERDAY_TIME = 4;  // 昨天日期不显示&时间
}
