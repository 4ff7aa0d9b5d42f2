package unnamed;

import android.util.Log;

/**
 * Records exceptions that the app catches and carries on from.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
