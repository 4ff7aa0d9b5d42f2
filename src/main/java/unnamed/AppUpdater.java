/*
 * Drives an in-app update. checkVersion decides whether a version entity is a newer build, saves
 * its code and name, and shows a confirm dialog; confirming starts downloadApk with this object as
 * the download listener. Download callbacks show a progress popup that can't be cancelled, close
 * it on success or failure, and on success run the install-permission check with showInstallDialog
 * passed along. The stored downloadCallback lets the results for request codes 10085 and 10009
 * repeat that check. Every dead end goes through exitIfForced, which either releases the activity
 * for a forced update or calls the subclass's proceed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.alretix.android.yuri.design.app.view.BaseActivity;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;
import com.alretix.vein.model.cache.AppVersionEntity;

public abstract class AppUpdater implements UpdateManagerHelper.DownloadListener {

	private BaseActivity activity;
	private ItemContext context;
	/**
	 * A version code must be greater than this to count as an update. It is 19 when the
	 * constructor gets null, the same value readSavedVersionCode passes to createObservable.
	 */
	private int minVersionCode;

	private PopupDialog updateDialog;
	private PopupDialog installDialog;
	private ProgressBarViewModel progressDialog;
	private PopupDialog progressPopup;

	/**
	 * Set on download success and kept so that later permission and activity results can repeat
	 * the install check. While it is null, those results fall back to exitIfForced.
	 */
	private UpdateManagerHelper.InstallPermissionCallback downloadCallback;
	/**
	 * Set only when checkVersion accepts an entity. exitIfForced reads its forced flag, so while
	 * this is null no exit is forced.
	 */
	private AppVersionEntity versionInfo;

	public AppUpdater(BaseActivity activity, ItemContext context, Integer minVersionCode) {
		this.activity = activity;
		this.context = context;
		if (minVersionCode != null) {
			this.minVersionCode = minVersionCode;
		} else {
			this.minVersionCode = 19;
		}
	}

	/**
	 * Example: with minVersionCode 19, a code of "25" and a non-empty URL shows the dialog. A code
	 * of "19" fails the strict comparison and goes to exitIfForced, which calls proceed if no
	 * entity was accepted earlier. The null and URL checks run first, so parseInt is never reached
	 * for a null entity. A non-numeric code makes parseInt throw NumberFormatException out of this
	 * method.
	 */
	public void checkVersion(AppVersionEntity entity) {
		if (entity != null &&
			!TextUtils.isEmpty(entity.getDownloadUrl()) &&
			Integer.parseInt(entity.getVersionCode()) > this.minVersionCode) {
			versionInfo = entity;
			saveVersion(entity.getVersionCode(), entity.getSystemVersion());
			// The dialog is posted with runOnUiThread, so it is built on the activity's UI thread
			// whatever thread calls checkVersion.
			activity.runOnUiThread(() -> showUpdateDialog(entity,
				new UpdateManagerHelper.InstallPermissionCallback() {
					@Override
					public void onGranted() {
						UpdateManagerHelper.downloadApk(entity.getDownloadUrl(), AppUpdater.this);
					}

					@Override
					public void onDenied() {
					}
				}));
		} else {
			exitIfForced();
		}
	}

	private void saveVersion(String versionCode, String versionName) {
		activity.addListener(new SpEditor("sp_version")
			.put("version_code", Integer.parseInt(versionCode))
			.put("version_name", versionName));
	}

	/**
	 * Reads the value saveVersion stored under sp_version/version_code. The cast assumes that
	 * stored value is an Integer.
	 */
	public static Integer readSavedVersionCode(DataRequestService requestService) {
		return (Integer) requestService.createObservable("sp_version", "version_code", Integer.valueOf(19)).getValue();
	}

	public void showUpdateDialog(AppVersionEntity upgradeInfo, UpdateManagerHelper.InstallPermissionCallback callback) {
		saveVersion(upgradeInfo.getVersionCode(), upgradeInfo.getSystemVersion());
		TextDialogBuilder builder = new TextDialogBuilder(context);
		// Confirm runs the callback, then dismisses. Cancel runs onDenied, then exitIfForced, then
		// dismisses, so cancelling a forced update shows a toast and releases the activity.
		builder.setButtonListener(new DialogCallbacks.DialogCallback() {
			@Override
			public void onConfirm() {
				callback.onGranted();
				updateDialog.dismiss();
			}

			@Override
			public void onCancel() {
				callback.onDenied();
				exitIfForced();
				updateDialog.dismiss();
			}
		});
		updateDialog = PopupDialogFactory.createTextPopup(activity, builder
			.setTitle(activity.getString(R.string.dialog_title_tip))
			.setSubtitle(activity.getString(R.string.dialog_new_version_available, upgradeInfo.getVersionDesc()))
			.setCancelText(activity.getString(R.string.cancel))
			.setConfirmText(activity.getString(R.string.sure)));
		// Touching outside can't close the dialog, so it ends only through one of its two buttons
		// and their exit handling.
		updateDialog.setCanceledOnTouchOutside(false);
		activity.addDialogs(updateDialog);
		updateDialog.show();
	}

	@Override
	public void onDownloadFailed() {
		dismissProgress();
		ToastUtil.show(activity, R.string.tip_download_failure);
		exitIfForced();
	}

	@Override
	public void onDownloadSuccess(UpdateManagerHelper.InstallPermissionCallback callback) {
		dismissProgress();
		// Kept for onPermissionsResult and onActivityResult, which repeat the permission check
		// with it.
		downloadCallback = callback;
		UpdateManagerHelper.checkInstallPermission(activity, callback, this::showInstallDialog);
	}

	private void showInstallDialog() {
		// Built on first use and reused by later calls, including those made from the permission
		// and activity results.
		if (installDialog == null) {
			TextDialogBuilder builder = new TextDialogBuilder(context);
			builder.setButtonListener(new DialogCallbacks.DialogCallback() {
				@RequiresApi(api = Build.VERSION_CODES.M)
				@Override
				public void onConfirm() {
					UpdateManagerHelper.requestInstallPermission(activity);
					installDialog.dismiss();
				}

				@Override
				public void onCancel() {
					exitIfForced();
				}
			});
			installDialog = PopupDialogFactory.createTextPopup(activity, builder
				.setTitle(activity.getString(R.string.dialog_title_tip))
				.setSubtitle(activity.getString(R.string.tip_installing))
				.setCancelText(activity.getString(R.string.cancel))
				.setConfirmText(activity.getString(R.string.sure)));
			installDialog.setCanceledOnTouchOutside(false);
			activity.addDialogs(installDialog);
		}
		installDialog.show();
	}

	@Override
	public void onProgress(Integer progress) {
		// The first progress event builds the popup, with the ProgressBarViewModel as its only
		// list item and closable neither by back nor by an outside touch. Later events only set
		// the observable progress value.
		if (progressDialog == null) {
			progressDialog = new ProgressBarViewModel(context);
			progressDialog.progress.set(progress);
			PopupDialog dialog = PopupDialogFactory.createPopup(activity);
			ItemList<ListItem> items = new ItemArrayList<>();
			items.add(progressDialog);
			dialog.setListItems(items);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			activity.addDialogs(dialog);
			dialog.show();
			progressPopup = dialog;
		} else {
			progressDialog.progress.set(progress);
		}
	}

	private void dismissProgress() {
		if (progressPopup != null) {
			progressPopup.dismiss();
			// The next download shows a new dialog.
			progressDialog = null;
		}
	}

	/**
	 * Single exit for declined or failed steps. A forced update shows a toast and releases the
	 * activity; anything else, including no accepted entity, continues with proceed.
	 */
	private void exitIfForced() {
		if (versionInfo != null && versionInfo.isForcedUpdate()) {
			ToastUtil.show(activity, R.string.tip_must_update);
			activity.release();
		} else {
			proceed();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			// Other request codes are ignored. With no stored download callback there is nothing
			// to install, so the flow exits or proceeds.
			case 10085:
				if (downloadCallback == null) {
					exitIfForced();
				} else {
					UpdateManagerHelper.handlePermissionResult(activity, grantResults, downloadCallback, this::showInstallDialog);
				}
				break;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Repeats the install-permission check with the stored callback when code 10009 comes
			// back. Other codes are ignored.
			case 10009:
				if (downloadCallback != null) {
					UpdateManagerHelper.checkInstallPermission(activity, downloadCallback, this::showInstallDialog);
				} else {
					exitIfForced();
				}
				break;
		}
	}


	/**
	 * Called by exitIfForced whenever the update isn't forced: no newer version, a cancelled
	 * dialog or a failed download.
	 */
	public abstract void proceed();
}
