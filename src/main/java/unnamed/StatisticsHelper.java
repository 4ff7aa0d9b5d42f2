package unnamed;

import android.app.Activity;

/**
 * Page and sign-in events for usage statistics, written to the app log.
 */
public class StatisticsHelper {

    private static final String TAG = "Statistics";

    public static void onResume(Activity activity) {
        LogUtil.d(TAG, "page start " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        LogUtil.d(TAG, "page end " + activity.getClass().getSimpleName());
    }

    public static void onSignIn(String userId) {
        LogUtil.d(TAG, "sign in " + userId);
    }
}
