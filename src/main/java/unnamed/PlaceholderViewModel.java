/*
 * Minimal view model: it is its own request handler and forwards lifecycle events to
 * LifeCycleDispatcher.
 */
package unnamed;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;

public class PlaceholderViewModel extends BaseViewModel<PlaceholderView> implements ActivityViewModel {

	public PlaceholderViewModel(PlaceholderView view) {
		super(view);
	}

	@Override
	public void onLifeCycle(LifeCycleEnum lifeCycle) {
		LifeCycleDispatcher.dispatch(this, lifeCycle);
	}

	@Override
	public BaseViewModel getRequestHandler() {
		return this;
	}
}
