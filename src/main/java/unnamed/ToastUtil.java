package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide helpers: short toasts from any thread, main-thread posting, string arrays, the
 * clipboard, the default window setup and permission results.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Extra arguments fill the string's format placeholders; unused ones are ignored.
     */
    public static void show(Context context, @StringRes int resId, Object... formatArgs) {
        show(context, context.getString(resId, formatArgs));
    }

    /**
     * Safe to call off the main thread: the toast is posted there.
     */
    public static void show(Context context, CharSequence text) {
        Context app = context.getApplicationContext();
        runOnUiThread(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once on the main thread, otherwise posts the action to it.
     */
    public static void runOnUiThread(Runnable action) {
        if (isMainThread()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }

    /**
     * The array's strings as a fixed-size list.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CharSequence> List<T> getStringList(Context context, @ArrayRes int resId) {
        return (List<T>) Arrays.asList(context.getResources().getStringArray(resId));
    }

    /**
     * Returns false when the clipboard service is unavailable.
     */
    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    /**
     * The keyboard stays hidden when a screen opens and resizes the window when it shows.
     */
    public static void setupWindow(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * A white status bar with dark icons from API 23; older systems keep the theme's bar.
     */
    public static void setupSystemBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Pairs each permission with its grant result, in the order the system reported them.
     */
    public static Map<String, Integer> toGrantMap(String[] permissions, int[] grantResults) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            map.put(permissions[i], grantResults[i]);
        }
        return map;
    }
}
