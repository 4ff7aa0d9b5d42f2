/*
 * Startup gate. On each resume it requests runtime permissions until they count as granted. Once
 * they do, it shows loading, starts the version check, and loads the access secret, from
 * preferences or the network, before syncing hot words into the database. Home opens only when
 * hotWordsDone and syncReady are both true, and only once, guarded by navigated.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.cache.AppVersionEntity;
import com.alretix.vein.model.cache.CacheService;
import com.alretix.vein.model.cache.HotWordDao;
import com.alretix.vein.model.cache.HotWordEntity;
import com.alretix.vein.model.cache.HotWordListEntity;
import com.alretix.vein.model.cache.SecretEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StartupViewModel extends BaseViewModel<StartupView> implements ActivityViewModel {

	/**
	 * Once true, resumes stop requesting permissions.
	 */
	private boolean permissionsGranted;
	private boolean hotWordsDone;
	/**
	 * Set directly on a failed version check, or by the view through setSyncReady.
	 */
	private boolean syncReady;
	private boolean navigated;
	/**
	 * Null until the first denial. While it is true, resumes don't request permissions again, so
	 * requests don't stack behind the notice dialog.
	 */
	private ObservableBoolean permissionNoticeShown;

	public StartupViewModel(@NonNull StartupView view) {
		super(view);
	}

	@NonNull
	@Override
	public BaseViewModel getRequestHandler() {
		return this;
	}

	@Override
	public void onLifeCycle(LifeCycleEnum lifeCycle) {
		// Request code 1 here must match the check in onRequestPermissionsResult.
		if (lifeCycle == LifeCycleEnum.RESUME && !permissionsGranted && (permissionNoticeShown == null || !permissionNoticeShown.get())) {
			getView().requestPermissions(1,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.READ_CONTACTS);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, boolean granted, Map<String, Integer> permissions) {
		if (requestCode == 1) {
			// READ_CONTACTS is optional; every other permission must be granted
			boolean allGranted = true;
			// When the combined flag is already true the scan is skipped. Example:
			// ACCESS_FINE_LOCATION denied gives false and shows the notice.
			if (!granted) {
				for (Map.Entry<String, Integer> permission : permissions.entrySet()) {
					if (permission.getValue() != PackageManager.PERMISSION_GRANTED
							&& !Manifest.permission.READ_CONTACTS.equals(permission.getKey())) {
						allGranted = false;
						break;
					}
				}
			}
			permissionsGranted = allGranted;
			if (permissionsGranted) {
				getView().showLoading();
				loadSecret();
				checkVersion();
			} else {
				// The notice dialog is built once and reused. Confirm opens app settings and
				// clears the flag, so the next resume asks again.
				if (permissionNoticeShown == null) {
					permissionNoticeShown = new ObservableBoolean();
					getView().showDialog(new TextDialogBuilder(getView())
							.setShowing(permissionNoticeShown)
							.setButtonListener(new DialogCallbacks.DialogCallback() {
								@Override
								public void onConfirm() {
									getView().openAppSettings();
									permissionNoticeShown.set(false);
								}

								@Override
								public void onCancel() {
									DialogCallbackDefaults.onCancel(this);
								}
							}));
				}
				permissionNoticeShown.set(true);
			}
		}
	}

	private void checkVersion() {
		getView().requestHttpTyped(AppVersionEntity.class, CacheService.getVersionInfo())
				.entityCallback((resultEnum, entity, message) -> {
					onVersionResult(resultEnum, entity);
				});
	}

	private void onVersionResult(ResultEnum resultEnum, AppVersionEntity entity) {
		switch (resultEnum) {
			// On success syncReady is left for the view to report through setSyncReady. The
			// failure path sets it directly; navigateIfReady sees it when hot words finish or
			// setSyncReady runs.
			case SUCCESS:
				getView().showUpdateVersion(entity);
				break;
			case REQUEST_FAILURE:
			case FAILURE:
				// 不更新
				getView().showUpdateVersion(entity);
				syncReady = true;
				break;
		}
	}

	/**
	 * Both paths set App.accessToken before loadHotWords runs. If fetching the secret fails, hot
	 * words are never requested, so hotWordsDone stays false and home never opens.
	 */
	private void loadSecret() {
		// 保存在sp里
		String accessToken = (String) getView().createObservable("sp_device", "save_secret", "").getValue();
		if (CommonUtils.isEmptyString(accessToken)) {
			// secret加载，获取成功后保存在sp里
			getView().requestHttpTyped(SecretEntity.class, CacheService.getSecret())
					.entityCallback((resultEnum, entity, message) -> {
						onSecretResult(resultEnum, entity);
					})
					.setNoToast();
		} else {
			App.accessToken = accessToken;
			loadHotWords();
		}
	}

	private void loadHotWords() {
		// The last saved update time makes the request incremental; the default is "" when none is
		// stored.
		String lastUpdate = (String) getView().createObservable("sp_data_sync", "hot_word_update_time", "").getValue();
		getView().requestHttpTyped(HotWordListEntity.class,
				CacheService.getHotWordList(lastUpdate))
			.entityCallback((resultEnum, entity, message) -> {
				onHotWordsResult(resultEnum, entity);
			})
			.setNoToast();
	}

	private void onSecretResult(ResultEnum resultEnum, SecretEntity entity) {
		switch (resultEnum) {
			case SUCCESS:
				String secret = entity.getSecret();
				getView().addListener(new SpEditor("sp_device").put("save_secret", secret));
				App.accessToken = secret;
				loadHotWords();
				break;
			case REQUEST_FAILURE:
			case FAILURE:
				getView().showSecretFailed();
				break;
		}
	}

	private void onHotWordsResult(ResultEnum resultEnum, HotWordListEntity entity) {
		switch (resultEnum) {
			case SUCCESS:
				if (entity != null && entity.getHotWordsList() != null) {
					List<SQLHelper> resolvers = new ArrayList<>();
					// The table is cleared and refilled in one batch. The update time is saved
					// only when the batch result isn't -1, so a failed batch keeps the old time
					// for the next request.
					resolvers.add(HotWordDao.clear());
					for (HotWordEntity hotWordEntity : entity.getHotWordsList()) {
						resolvers.add(HotWordDao.insert(hotWordEntity.getContent(), hotWordEntity.getId()));
					}
					long executeResult = getView().queryDbBatch(resolvers).getExecResult();
					if (executeResult != -1L) {
						getView().addListener(new SpEditor("sp_data_sync")
								.put("hot_word_update_time", entity.getUpdateTime()));
					}
				}
				break;
			// SUCCESS alone doesn't mark hot words done; only FINISH sets the flag and tries to
			// navigate.
			case FINISH:
				hotWordsDone = true;
				navigateIfReady();
				break;
		}
	}

	public void setSyncReady(boolean syncReady) {
		this.syncReady = syncReady;
		navigateIfReady();
	}

	/**
	 * Example: hot words finish first, so nothing happens; setSyncReady(true) then opens home. A
	 * repeat call is blocked by navigated.
	 */
	private void navigateIfReady() {
		if (hotWordsDone && syncReady && !navigated) {
			navigated = true;
			getView().openHome();
		}
	}
}
