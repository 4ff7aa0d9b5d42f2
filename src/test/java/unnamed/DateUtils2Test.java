/*
 * Checks DateUtils2's formatting and parsing and the relative labels of its shared formatter,
 * passing null as the first argument in every call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtils2Test {

    @Test
    public void formatsInChinaTime() {
        // The epoch formats as 08:00, so the formatting zone is eight hours ahead of UTC; parsing
        // the same text gives 0 back.
        assertEquals("1970-01-01 08:00", DateUtils2.formatTimestamp(null, 0L, "yyyy-MM-dd HH:mm"));
        assertEquals("", DateUtils2.formatTimestamp(null, null, "yyyy-MM-dd"));
        assertEquals(0L, DateUtils2.parseTimestamp(null, "1970-01-01 08:00", "yyyy-MM-dd HH:mm"));
        // Text that does not parse gives -1, and a null timestamp formats as an empty string.
        assertEquals(-1L, DateUtils2.parseTimestamp(null, "not a date", "yyyy-MM-dd"));
        assertEquals("04-23 15:51", DateUtils2.convertFormat("2018-04-23 15:51:11", "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        assertEquals("2018-04-23 15:51", DateUtils2.formatter.format(new Date(DateUtils2.parseTimestamp(null, "2018-04-23 15:51", "yyyy-MM-dd HH:mm"))));
        // formatter gives relative labels for recent times: ten seconds ago shows 刚刚, and midnight
        // two days back shows 2天前.
        assertEquals("刚刚", DateUtils2.formatter.format(new Date(System.currentTimeMillis() - 10000)));
        Calendar twoDaysBack = Calendar.getInstance();
        twoDaysBack.add(Calendar.DAY_OF_YEAR, -2);
        twoDaysBack.set(Calendar.HOUR_OF_DAY, 0);
        twoDaysBack.set(Calendar.MINUTE, 0);
        assertEquals("2天前", DateUtils2.formatter.format(twoDaysBack.getTime()));
    }

    @Test
    public void chatTimesWithinFiveMinutesShareALabel() {
        long t = DateUtils2.parseTimestamp(null, "2018-04-23 10:00:00", "yyyy-MM-dd HH:mm:ss");
        // Times four minutes apart count as within the gap, and times seven minutes apart as
        // outside it.
        assertTrue(DateUtils2.isWithinGap(t + 4 * 60000, t));
        assertFalse(DateUtils2.isWithinGap(t + 7 * 60000, t));
    }
}
