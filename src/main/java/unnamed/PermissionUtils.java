/*
 * Wraps Android runtime permissions in three steps. hasPermissions checks current grants,
 * requestPermissionWithDialog shows an explanation dialog whose confirm button starts the system
 * request, and checkGrantResults interprets the result array. A newly built dialog is handed back
 * to the caller, so it can be passed in again and reused.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

/**
 * 动态权限申请工具类
 */
public class PermissionUtils {

    /**
     * 判断是否拥有权限
     * @param context Context
     * @param permissions 所校验权限
     * @return 校验权限全部都拥有则返回true,否则返回false
     */
    public static boolean hasPermissions(Context context, String... permissions){
        // Before API 23 permissions are granted at install time, so the loop is skipped and true
        // is returned; an empty permission list also yields true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 权限授予回调
     */
    public interface PermissionGrantCallback{
        /**
         * 被授予回调
         */
        void onGranted();
    }

    /**
     * 权限申请对话框回调
     */
    public interface PermissionDialogCallback{

        /**
         * 对话框按钮点击后回调(确认或取消)
         */
        void onDismiss();


        /**
         * 权限提示框已经构造
         * @param dialog 权限提示框
         */
        void onDialogCreated(PopupDialog dialog);
    }


    /**
     * 向用户申请权限,支持拒绝后重新提示申请,自定义回调框回调
     * @param callback 对话框回调(拒绝重申)
     * @param activity 所需权限模块页面
     * @param viewModel ViewModel 对话框,Toast等公共部分的实现
     * @param dialog 自定义权限提示框
     * @param code 请求码
     * @param message 提示框说明
     * @param permissions 申请权限 需要和manifest中的定义一致
     */
    public static void requestPermissionWithDialog(@NonNull PermissionDialogCallback callback, BaseActivity activity, ItemContext viewModel, PopupDialog dialog, int code, int message, String... permissions){
        // A dialog passed in is shown as it is, and in that case this method never calls callback.
        if (dialog==null){
            TextDialogBuilder builder = new TextDialogBuilder(viewModel);
            builder.setConfirmText(activity.getString(R.string.sure))
                    .setCancelText(activity.getString(R.string.cancel))
                    .setTitle(activity.getString(R.string.dialog_title_tip))
                    .setSubtitle(activity.getString(message))
                    .setButtonListener(new DialogCallbacks.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // The system request starts only after confirm; its result comes back
                            // to the activity with the same code, where checkGrantResults can read
                            // it.
                            ActivityCompat.requestPermissions(activity,permissions,code);
                            callback.onDismiss();
                        }

                        @Override
                        public void onCancel() {
                            // Both buttons report dismissal, so the caller cannot tell confirm
                            // from cancel here.
                            callback.onDismiss();
                        }

                    });
            dialog = PopupDialogFactory.createTextPopup(activity, builder);

            // The caller gets the new dialog so it can keep it and pass it in next time, which
            // skips the rebuild; the activity also registers it.
            callback.onDialogCreated(dialog);
            activity.addDialogs(dialog);
        }
        dialog.show();
    }


    /**
     * 校验权限申请结果,全部授予则回调,否则提示message(为0时不提示)
     */
    public static void checkGrantResults(PermissionGrantCallback grantCallback, Context context, int[] grantResults, int message){
        // Any denied entry stops here. An empty array means the request was interrupted and is not granted.
        if (grantResults.length == 0)
            return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // A message of 0 suppresses the toast but still stops at the first denied entry.
                if (message!=0)
                    ToastUtil.show(context, message);
                return;
            }
        }
        // grantCallback may be null, in which case a full grant does nothing.
        if (grantCallback!=null)
            grantCallback.onGranted();
    }

}
