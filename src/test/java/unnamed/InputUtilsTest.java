/*
 * Checks InputUtils' result codes for decimal amounts, its number normalising, and whether a date
 * string lies after today.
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

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputUtilsTest {

    @Test
    public void amountCodes() {
        // With a maximum of 100 and two decimals, the codes run as follows: empty gives 0,
        // non-numeric -2, negative 1, above the maximum 2, too many decimals 3, and a valid amount
        // such as 99.99 gives -1.
        assertEquals(0, InputUtils.checkDecimalInput("", 100, 2));
        assertEquals(-2, InputUtils.checkDecimalInput("1a", 100, 2));
        assertEquals(1, InputUtils.checkDecimalInput("-1", 100, 2));
        assertEquals(2, InputUtils.checkDecimalInput("100.01", 100, 2));
        assertEquals(3, InputUtils.checkDecimalInput("1.234", 100, 2));
        assertEquals(-1, InputUtils.checkDecimalInput("99.99", 100, 2));
        // Leading zeros are removed, a bare leading point gains a zero, and a trailing point is
        // dropped.
        assertEquals("12", InputUtils.normalizeNumber("0012"));
        assertEquals("0.5", InputUtils.normalizeNumber(".5"));
        assertEquals("3", InputUtils.normalizeNumber("3."));
    }

    @Test
    public void onlyADayAfterTodayIsALaterDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The day strings are made in GMT+08:00. Steps of two days keep each case on the intended
        // side of today whatever the hour.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        long day = 24 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        assertTrue(InputUtils.isLaterDay(format.format(now + 2 * day), "yyyy-MM-dd"));
        // Today itself does not count as a later day.
        assertFalse(InputUtils.isLaterDay(format.format(now), "yyyy-MM-dd"));
        assertFalse(InputUtils.isLaterDay(format.format(now - 2 * day), "yyyy-MM-dd"));
    }
}
