/*
 * Keeps one process-wide ordered stack of live activities, with the most recently pushed at the
 * end, so callers can look up an activity's position or finish all of them at once. The
 * record-based overloads unwrap the activity and delegate to the activity-based ones.
 */
package unnamed;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack2 {
   private static final ActivityStack2 instance = new ActivityStack2();
   private Stack<Activity> stack = new Stack<>();

    public static ActivityStack2 getInstance() {
        return instance;
    }

    public void push(ActivityRecord record) {
        push(record.getActivity());
    }

    public void remove(ActivityRecord record) {
        remove(record.getActivity());
    }

    /**
     * Pushing an activity that is already present moves it to the top instead of adding a
     * duplicate; null is ignored.
     */
    public void push(Activity activity) {
        if (activity == null) return;
        if (stack.contains(activity)) {
            stack.remove(activity);
        }

        stack.add(activity);
    }

    public void remove(Activity activity) {
        if (activity != null && stack.contains(activity)) {
            stack.remove(activity);
        }
    }

    /**
     * Returns 0 for the oldest activity and -1 when the activity is not held.
     */
    public int indexOfActivity(Activity activity) {
        return stack.indexOf(activity);
    }

    public void finishAll() {
        for (Activity activity : stack) {
            if (activity != null) {
                activity.finish();
            }
        }

        stack.clear();
    }
}
