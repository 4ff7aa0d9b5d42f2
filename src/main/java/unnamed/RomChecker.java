package unnamed;

import android.os.Build;

/**
 * Detects the vendor systems whose status bars need their own light-mode calls.
 */
public class RomChecker {

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER)
                || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }
}
