/*
 * Checks ActivityStack2's bookkeeping with real Robolectric activities, pushing both a plain
 * Activity and an ActivityRecordImpl wrapper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStack2Test {

    @Test
    public void finishAllFinishesEveryActivityOnTheStack() {
        ActivityStack2 stack = new ActivityStack2();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        stack.push(first);
        stack.push(new ActivityRecordImpl(second, second.getClass()));
        // first is pushed a second time, and the stack then reports it at index 1.
        stack.push(first);
        assertEquals(1, stack.indexOfActivity(first));

        // finishAll finishes every activity and empties the stack, so a later push lands at index
        // 0.
        stack.finishAll();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        stack.push(second);
        assertEquals(0, stack.indexOfActivity(second));
    }
}
