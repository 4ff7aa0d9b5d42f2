package unnamed;

import android.app.Activity;

/**
 * An activity as registered in ActivityStack2.
 */
public interface ActivityRecord {
    Activity getActivity();
}
