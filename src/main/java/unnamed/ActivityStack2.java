package unnamed;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack2 {
   private Stack<Activity> stack = new Stack<>();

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

    public int indexOfActivity(Activity activity) {
        return stack.indexOf(activity);
    }

    public void finishAll() {
        for (Activity activity : stack) {
            if (activity != null) {
                activity.finish();
            }
        }

        stack = null;
    }
}
