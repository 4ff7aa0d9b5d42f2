/*
 * Stateless static helpers for empty checks, unit and type conversion, screen metrics, lookup by
 * key position and comma joining; no method keeps anything between calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

/**
 * CommonUtils 通用方法类
 */
public class CommonUtils {
    /*** 是否为空字符串，是 true，否 false */
    public static boolean isEmptyString(String string) {
        return string == null || string.length() == 0 || TextUtils.isEmpty(string);
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
    /*** 根据手机分辨率从 dp 的单位 转成为 px(像素) */
    public static int dpToPx(Context context, float dpValue) {
        if (dpValue == 0) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 is 5.0, giving 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /*** 类型转换 */
    @Nullable
    public static <T> T castTo(Object object, Class<T> clazz) {
        // isInstance is false for null, so a null object and a wrong type both return null instead
        // of throwing ClassCastException.
        if (clazz.isInstance(object)) {
            return (T) object;
        }
        return null;
    }

    /***
     * 获取手机的宽高
     */
    public static int[] getScreenSize(Context context) throws Exception {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // getSystemService can return null, so the failure is surfaced as a checked exception
            // the caller must handle; on success the array holds width then height in pixels.
            throw new Exception("WindowManager is null");
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /*** 通过key映射value，values数组如果不足则循环取，都为空则返回空字符串 */
    public static String selectByKey(String[] keys, String key, String... values) {
        if (key == null || keys == null || keys.length == 0) {
            // A null key, or null or empty keys, returns the empty string before values is read.
            return "";
        }

        for (int i = 0; i < keys.length; i++) {
            if (key.equals(keys[i])) {
                // The value is chosen by the key's position modulo the number of values: with keys
                // a, b, c and values x, y, key c at index 2 maps to x. With duplicate keys the
                // first match wins.
                return values[i % values.length];
            }
        }

        return "";
    }

    /*** 通过key映射value，values数组如果不足则循环取，都为空则返回空字符串 */
    public static String selectString(Integer[] keys, Integer key, String... values) {
        if (key == null || keys == null || keys.length == 0) {
            return "";
        }

        for (int i = 0; i < keys.length; i++) {
            if (key.equals(keys[i])) {
                // Keys compare with equals, so boxed integers match by value rather than identity;
                // the same modulo rule picks the string.
                return values[i % values.length];
            }
        }

        return "";
    }

    /*** 通过key映射Drawable，drawables数组如果不足则循环取，都为空则返回null */
    public static Drawable selectDrawable(Integer[] keys, Integer key, Drawable... drawables) {
        if (key == null || keys == null || keys.length == 0) {
            return null;
        }

        for (int i = 0; i < keys.length; i++) {
            if (key.equals(keys[i])) {
                // Same wrap-around rule: keys 1, 2, 3 with two drawables map key 3, at index 2, to
                // the first drawable.
                return drawables[i % drawables.length];
            }
        }

        return null;
    }

    public static String join(@Nullable List<String> strings) {
        if (isEmptyList(strings)) {
            // A null or empty list yields null, not an empty string.
            return null;
        }

        // Seeding the builder with the first element means commas only go between items, so [a, b,
        // c] becomes a,b,c.
        StringBuilder builder = new StringBuilder(strings.get(0));
        for (int i = 1; i < strings.size(); i++) {
            builder.append(",");
            builder.append(strings.get(i));
        }

        return builder.toString();
    }
}
