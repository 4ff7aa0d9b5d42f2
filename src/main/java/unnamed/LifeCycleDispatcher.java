package unnamed;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.app.viewmodel.FragmentViewModel;

/**
 * The defaults of the view-model lifecycle calls, which view models forward to. A view model
 * loads in init(), when its screen binds it, so a lifecycle step needs nothing by default; one that
 * cares overrides onLifeCycle.
 */
public final class LifeCycleDispatcher {

    private LifeCycleDispatcher() {
    }

    public static void dispatch(ActivityViewModel viewModel, ActivityViewModel.LifeCycleEnum event) {
    }

    public static void dispatch(FragmentViewModel viewModel, FragmentViewModel.LifeCycleEnum event) {
    }

    public static void loadData(FragmentViewModel viewModel) {
    }
}
