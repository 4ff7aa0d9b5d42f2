/*
 * Turns milliseconds into day, hour and minute parts with localized unit strings. Zero parts are
 * left out and seconds are dropped. For example, 90061000 ms gives 1 day, 1 hour and 1 minute.
 * Anything under one minute gives 0 followed by the second unit.
 */
package unnamed;

import android.content.Context;

import com.alretix.vein.R;

public class TimeFormatter {

    public static String formatDuration(Context context, long millis) {
        long remains = millis;
        StringBuilder builder = new StringBuilder();

        int day = (int) (remains / 86400000L);
        remains -= day * 86400000L;
        if (day > 0) {
            builder.append(day).append(context.getString(R.string.a_day));
        }

        int hour = (int) (remains / 3600000L);
        remains -= hour * 3600000L;
        if (hour > 0) {
            builder.append(hour).append(context.getString(R.string.an_hour));
        }

        // Minutes are not subtracted, so the seconds left over never show.
        int minute = (int) (remains / 60000L);
        if (minute > 0) {
            builder.append(minute).append(context.getString(R.string.a_minute));
        } else if (builder.length() == 0) {
            builder.append(0).append(context.getString(R.string.a_second));
        }

        return builder.toString();
    }
}
