/*
 * Binds the current version name for display and fetches version info through the view's typed
 * HTTP request, passing the resulting entity back via showVersion.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.cache.AppVersionEntity;
import com.alretix.vein.model.cache.CacheService;

public class AppVersionViewModel extends BaseViewModel<AppVersionView> implements ActivityViewModel {

	public final ObservableField<String> versionName = new ObservableField<>();
	public final boolean manual;
	/**
	 * Read once when the object is built, so a later login doesn't change it.
	 */
	public final boolean loggedIn = App.appInitializer.loggedIn;

	public AppVersionViewModel(AppVersionView view, boolean manual) {
		super(view);
		this.manual = manual;
	}

	@NonNull
	@Override
	public BaseViewModel getRequestHandler() {
		return this;
	}

	@Override
	public void init() {
		versionName.set(App.versionName);
	}

	public void loadVersion() {
		getView().requestHttpTyped(AppVersionEntity.class, CacheService.getVersionInfo())
			.entityCallback((resultEnum, entity, message) -> onVersionResult(resultEnum, entity));
	}

	/**
	 * SUCCESS, REQUEST_FAILURE and FAILURE all hand the entity to showVersion as received. Any
	 * other result value, such as FINISH, is ignored.
	 */
	private void onVersionResult(ResultEnum resultEnum, AppVersionEntity entity) {
		switch (resultEnum) {
			case SUCCESS:
				getView().showVersion(entity);
				break;
			case REQUEST_FAILURE:
			case FAILURE:
				getView().showVersion(entity);
				break;
		}
	}

	@Override
	public void onLifeCycle(LifeCycleEnum lifeCycle) {
		LifeCycleDispatcher.dispatch(this, lifeCycle);
	}
}
