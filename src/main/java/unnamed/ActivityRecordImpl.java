package unnamed;

import android.app.Activity;

public class ActivityRecordImpl implements ActivityRecord {

    private final Activity activity;

    /**
     * cls is the class the activity registers under; the stack keeps only the activity.
     */
    public ActivityRecordImpl(Activity activity, Class cls) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
