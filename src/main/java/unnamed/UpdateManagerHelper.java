/*
 * Wraps the update SDK's crash registration and APK download, and drives the install permission
 * flow. downloadApk registers a file listener, then starts the download. On success it passes the
 * caller an install callback that installs the file once granted. checkInstallPermission uses the
 * API level and the package manager to decide whether to install now, request the permission or
 * run the fallback. handlePermissionResult feeds the permission result back into that check or
 * opens system settings.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.update.DownloadFileListener;
import com.pgyersdk.update.PgyUpdateManager;

public class UpdateManagerHelper {

    /*** 注册蒲公英服务，捕获应用崩溃信息，上传记录到蒲公英平台。 */
    public static void registerCrashReport() {
        PgyCrashManager.register();
    }

    /*** 注销蒲公英更新服务 */
    public static void unregisterUpdate() {
        PgyUpdateManager.unRegister();
    }

    /*** 下载apk包，更新版本 */
    public static void downloadApk(String apkUrl, DownloadListener listener) {
        // The file listener is registered before downLoadApk starts the transfer; each callback
        // calls the given listener without a null check, so it must be non-null.
        new PgyUpdateManager.Builder().setDownloadFileListener(new DownloadFileListener() {
            @Override
            public void downloadFailed() {
                Log.w("pgyer", "download apk failed");
                listener.onDownloadFailed();
            }

            @Override
            public void downloadSuccessful(final Uri uri) {
                Log.w("pgyer", "download apk success");
                // 由回调方决定何时安装下载的应用
                listener.onDownloadSuccess(new InstallPermissionCallback() {
                    // Installation waits until onGranted runs, for example from
                    // checkInstallPermission; onDenied does nothing.
                    @Override
                    public void onGranted() {
                        PgyUpdateManager.installApk(uri);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }

            @Override
            public void onProgressUpdate(Integer... integers) {
                // Only the first progress value is forwarded.
                listener.onProgress(integers[0]);
            }
        }).register();
        PgyUpdateManager.downLoadApk(apkUrl);
    }

    /*** 检查并申请安装权限 */
    public static void checkInstallPermission(Activity activity, InstallPermissionCallback callback, @Nullable FallbackAction fallback) {
        // 在8.0以上手机，如果应用没有未知应用安装权限，需要先开启权限
        if (Build.VERSION.SDK_INT >= 26) {
            // canRequestPackageInstalls exists from API 26, so the call stays inside this branch.
            boolean installAllowed = activity.getPackageManager().canRequestPackageInstalls();
            if (!installAllowed) {
                if (fallback == null) {
                    // Without a fallback the runtime permission is requested, and the activity's
                    // permission result then needs to go to handlePermissionResult.
                    requestInstallPermission(activity);
                } else {
                    fallback.onFallback();
                }
            } else {
                callback.onGranted();
                // After onGranted the activity is finished, on API 26 and above and on older
                // releases alike.
                activity.finish();
            }
        } else {
            // 8.0以下，不需要权限，直接安装应用
            callback.onGranted();
            activity.finish();
        }
    }

    /**
     * Request code 10085 identifies this request when the activity receives its permission result.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestInstallPermission(Activity activity) {
        /*** 注意：安装权限需要在 AndroidManifest.xml 中添加 <uses-permission android:name="android.permission.REQUEST_INSTALL_PACKAGES"/>*/
        ActivityCompat.requestPermissions(activity, new String[]{
                android.Manifest.permission.REQUEST_INSTALL_PACKAGES
        }, 10085);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void handlePermissionResult(Activity activity, @NonNull int[] grantResults, InstallPermissionCallback callback, FallbackAction fallback) {
        // An empty grantResults counts as denied. On grant with package installs allowed, the check
        // reruns and may finish the activity. Otherwise the unknown-sources settings screen opens
        // with request code 10009.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && activity.getPackageManager().canRequestPackageInstalls()) {
            checkInstallPermission(activity, callback, fallback);
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            // startActivityForResult delivers the outcome to the activity's onActivityResult under
            // this request code, where the check can be run again.
            activity.startActivityForResult(intent, 10009);
        }
    }

    public interface DownloadListener {
        void onDownloadFailed();

        void onProgress(Integer integer);

        void onDownloadSuccess(InstallPermissionCallback callback);
    }

    public interface FallbackAction {
        void onFallback();
    }

    /*** 用于处理安装权限回调 */
    public interface InstallPermissionCallback {
        /*** 获得安装权限 */
        void onGranted();

        /*** 拒绝安装权限 */
        void onDenied();
    }
}
