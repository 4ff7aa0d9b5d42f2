/*
 * Maps numeric codes to string resources: showInputToast shows a toast only for codes 10 and 11
 * and does nothing for any other code, while getPasswordHintResId returns a password hint id,
 * falling back to the second hint for any level other than 20 or 22.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alretix.vein.R;

public class InputMessages {

    /**
     * 显示一条输入错误提示
     */
    public static void showInputToast(@NonNull Context context, int errorCode) {
        switch (errorCode) {
            case 10:
                ToastUtil.show(context, R.string.toast_null_input_phone);
                break;
            case 11:
                ToastUtil.show(context, R.string.toast_error_input_phone);
                break;
        }
    }

    /**
     * 获取输入密码提示的资源id
     */
    public static int getPasswordHintResId(int level) {
        switch (level) {
            case 20:
                return R.string.hint_condition_input_password1;
            case 22:
                return R.string.hint_condition_input_password3;
            default:
                return R.string.hint_condition_input_password2;
        }
    }
}
