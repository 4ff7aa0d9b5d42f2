/*
 * Full-screen start screen driven by StartupViewModel through StartupView callbacks. Online
 * observation, swipe-back and chat are all turned off here. showLoading records a device id,
 * showDialog sets up a permission tip dialog, and openAppSettings opens the system app page.
 * showUpdateVersion builds an AppUpdater whose proceed marks the view model ready to sync, and
 * openHome animates the logo before starting HomeActivity. Crash reporting is registered before
 * super.onCreate, and updates are unregistered in onDestroy.
 */
package com.alretix.vein.ui.start;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.cache.AppVersionEntity;
import com.alretix.vein.ui.home.HomeActivity;

import unnamed.AppUpdater;
import unnamed.CommonUtils;
import unnamed.ErrorLogger;
import unnamed.PermissionUtils;
import unnamed.PopupDialogFactory;
import unnamed.StartupView;
import unnamed.StartupViewModel;
import unnamed.TextDialogBuilder;
import unnamed.ToastUtil;
import unnamed.UpdateManagerHelper;

public class WelcomeActivity  extends BaseActivity implements StartupView {
	private AppUpdater appUpdater;
	private final StartupViewModel splashViewModel = new StartupViewModel(this);

	@Override
	protected boolean shouldObserveOnline() {
		return false;
	}

	@Override
	protected boolean isSwipeBackDisabled() {
		return true;
	}

	@Override
	protected boolean isChatEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Placed before super.onCreate so reporting is active while the base class sets up.
		UpdateManagerHelper.registerCrashReport();
        super.onCreate(savedInstanceState);
    }

	@Override
	protected ActivityViewModel getViewModel() {
		return splashViewModel;
	}

	@Override
	protected void setupWindow() {
		super.setupWindow();
		// Full screen is set after the base window setup; openHome forces non-full-screen again
		// just before leaving.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

    @Override
	@SuppressLint("HardwareIds")
	public void showLoading() {
		// App.deviceId is set only when READ_PHONE_STATE is granted; otherwise it is left
		// unchanged.
		if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// Uses the telephony device id when the manager exists and the id is non-empty;
			// otherwise it falls back to ANDROID_ID.
			if (tm != null && !CommonUtils.isEmptyString(tm.getDeviceId())) {
				App.deviceId = tm.getDeviceId();
			} else {
				App.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
	}

    //region StartupView接口
    @Override
    public void showDialog(TextDialogBuilder builder) {
        // The builder's title, subtitle and confirm text are overwritten here. The dialog ignores
        // back presses and outside taps, so it can only be closed through its own buttons.
        PopupDialog dialog = PopupDialogFactory.createTextPopup(this, builder
                .setTitle(getString(R.string.dialog_title_tip))
                .setSubtitle(getString(R.string.dialog_init_permission_tip))
                .setConfirmText(getString(R.string.dialog_btn_skip_setting)));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        addDialogs(dialog);
    }

    @Override
    public void showSecretFailed() {
        ToastUtil.show(this, R.string.toast_get_secret_failed);
    }

    @Override
    public void openAppSettings() {
        // The package: URI points the system app-details screen at this app.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
    }

    @Override
    public void openHome() {
        try {
            // Blocks the calling thread for one second before the animation starts. An
            // interruption is only logged, and the method carries on.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        }

        View view = findViewById(R.id.iv_logo);
        // If the logo view is missing, nothing further happens and HomeActivity is not started.
        if (view != null) {
            // Scales the logo from 1x to 20x around its centre in pixels, so a 200x100 view pivots
            // at (100, 50). setFillAfter keeps it at the enlarged size when the animation ends.
            final ScaleAnimation myAnin = new ScaleAnimation(1.0f,  20.0f, 1.0f, 20.0f,
                    view.getWidth()/2, view.getHeight()/2);
            myAnin.setDuration(500);
            myAnin.setFillAfter(true);

            // The work runs on the UI thread, so the new Handler posts to the main looper. After
            // 300 ms, before the 500 ms animation ends, it leaves full screen, starts HomeActivity
            // with a fade-in and finishes this activity.
            runOnUiThread(()->{
                view.startAnimation(myAnin);
                new Handler().postDelayed(() -> {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 退出全屏
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.anim_fade_in, R.anim.anim_null);
                    Intent intent = new Intent(this, HomeActivity.class);
                    ActivityCompat.startActivity(this, intent, optionsCompat.toBundle());
                    this.finish();
                }, 300);
            });
        }
    }
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateManagerHelper.unregisterUpdate();
    }

	@Override
	public void showUpdateVersion(AppVersionEntity appVersionEntity) {
		if (appUpdater == null) {
			// The version code passed is 19 when the entity is non-null and forced, and the saved
			// code otherwise. The updater is built once, so later calls keep this first choice.
			// proceed tells the view model that sync may start.
			appUpdater = new AppUpdater(this, this, (appVersionEntity != null && appVersionEntity.isForcedUpdate()) ? 19 : AppUpdater.readSavedVersionCode(WelcomeActivity.this)) {
				@Override
				public void proceed() {
					splashViewModel.setSyncReady(true);
				}
			};
		}
		appUpdater.checkVersion(appVersionEntity);
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded only once showUpdateVersion has created the updater.
		if (appUpdater != null) {
			appUpdater.onPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (appUpdater != null) {
			appUpdater.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_welcome;
	}
}
