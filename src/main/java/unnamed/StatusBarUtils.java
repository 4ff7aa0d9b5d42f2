package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A tools class that provides a chance to set the status bar. In higher devices it just call the
 * corresponding API; however, in other things, it will do some tricks to make you can still change
 * status bar view.
 */

public class StatusBarUtils {
    /**
     * From API 21 the window colours the status bar itself. On API 19-20 the bar is made
     * translucent and SystemBarTintManager is given the colour. Below API 19 nothing happens.
     */
    public static void setStatusBarColor2(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity);
            SystemBarTintManager helper = new SystemBarTintManager(activity);
            //apply the color you want to custom the color
            helper.setStatusBarTintEnabled(true);
            helper.setTintColor(statusColor);
        }
    }

    /**
     * Set the translucent status bar. Since Android 4.4(API 19), an translucent status bar style is
     * supported. If the current version is lower then 4.4(API 19), the function call would be
     * ignored.
     *
     * @param activity the activity who needs to be set
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            //two flags below make sure the application would be drew to top of the status bar
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // These flags let content lay out under the status bar, which the window then draws
            // transparent.
            decorView.setSystemUiVisibility(option);
            // Required for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            //set flag FLAG_TRANSLUCENT_STATUS make window view transparent.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    /**
     * Set the attribute fitSystemWindow on the first child of the content view. Only on Android
     * 4.4(API19) or above is the fitSystemWindow set.
     *
     * @param activity the activity who needs to be set
     */
    public static void setFitsSystemWindows(Activity activity, boolean isFit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The content frame's first child is the activity's root layout. The cast throws if
            // that root is not a ViewGroup.
            ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
            if (parent.getChildCount() > 0) {
                ViewGroup parentChild = (ViewGroup) parent.getChildAt(0);
                if (parentChild != null) {
                    parentChild.setFitsSystemWindows(isFit);
                }
            }
        }
    }

    /**
     * Switch the status bar to light mode (dark icons) or back. Returns true once a supported
     * method was tried, whatever its outcome.
     */
    public static boolean setLightStatusBar(Activity activity, boolean isLight) {
        // True means a mode was attempted for this API level or ROM, not that it worked. The
        // setters' own results are dropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return false;

        // From API 23 the platform flag is used on every ROM. Before that, only the two ROMs
        // detected by RomChecker get their reflection path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarMode(activity, MI_MODE_AND_M, isLight);
        } else if (RomChecker.isMiui()) {
            setStatusBarMode(activity, MI_MODE, isLight);
        } else if (RomChecker.isMeizu()) {
            setStatusBarMode(activity, MEI_MODE, isLight);
        } else {
            return false;
        }

        return true;
    }


    /**
     * Mode codes for setStatusBarMode. Any value other than 0 or 1 takes the API 23 path.
     */
    private static final int MEI_MODE = 1;
    private static final int MI_MODE = 0;
    private static final int MI_MODE_AND_M = 3;

    public static boolean setStatusBarMode(Activity activity, int mode, boolean isLight) {
        switch (mode) {
            case MEI_MODE:
                return setMeizuLightStatusBar(activity, isLight);
            case MI_MODE:
                return setMiuiLightStatusBar(activity, isLight);
            default:
                return setMarshmallowLightStatusBar(activity, isLight);
        }
    }

    /**
     * Sets or clears a ROM-specific dark-icon bit in a hidden LayoutParams field by reflection.
     * Any failure, such as the field not existing, is logged and returns false.
     */
    public static boolean setMeizuLightStatusBar(final Activity activity, final boolean isLight) {
        boolean result = false;

        try {
            Window win = activity.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, so no instance is needed.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (isLight) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            // Changes to lp apply only once the params are handed back to the window.
            meizuFlags.setInt(lp, value);
            win.setAttributes(lp);
            result = true;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return result;
    }

    /**
     * Invokes a hidden setExtraFlags(int, int) on the window by reflection. The dark-mode bit is
     * always the second argument, and the first argument is that bit to turn it on or 0 to turn it
     * off. Failures are logged and return false.
     */
    public static boolean setMiuiLightStatusBar(final Activity activity,
                                                final boolean isLight) {

        boolean result = false;

        try {
            final Window window = activity.getWindow();
            Class clazz = activity.getWindow().getClass();
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // Static field, so the argument passed as the instance is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getDeclaredMethod("setExtraFlags", int.class, int.class);
            //noinspection ConstantConditions
            extraFlagField.setAccessible(true);

            if (isLight) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏亮色且黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
            }

            result = true;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return result;
    }

    /**
     * Switch the status bar icons to dark (light status bar) or back to light.
     */
    public static boolean setMarshmallowLightStatusBar(final Activity activity,
                                                       final boolean isFontColorDark) {
        // Below API 23 this returns false and changes nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;

        View decor = activity.getWindow().getDecorView();
        boolean result = false;

        if (decor != null) {
            int flags = decor.getSystemUiVisibility();

            if (isFontColorDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            // Writes back only when the light-status-bar bit actually changed.
            if (decor.getSystemUiVisibility() != flags) {
                decor.setSystemUiVisibility(flags);
            }
            // True even when the bit was already in the requested state.
            result = true;
        }

        return result;
    }
}
