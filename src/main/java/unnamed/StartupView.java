/*
 * View contract for the startup screen: update prompt, dialogs, loading, secret failure, app
 * settings and navigation home.
 */
package unnamed;

import com.alretix.vein.model.cache.AppVersionEntity;

public interface StartupView extends DataRequestService {
	void showUpdateVersion(AppVersionEntity entity);

	void showDialog(TextDialogBuilder builder);

	void showLoading();

	void showSecretFailed();

	void openAppSettings();

	void openHome();

}
