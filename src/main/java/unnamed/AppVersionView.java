/*
 * View contract that receives a fetched version entity on top of DataRequestService.
 */
package unnamed;

import com.alretix.vein.model.cache.AppVersionEntity;

public interface AppVersionView extends DataRequestService {

	void showVersion(AppVersionEntity begin);
}
