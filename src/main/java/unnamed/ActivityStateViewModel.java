/*
 * Keeps a one-shot flag that lets the activity skip its next resume refresh, and passes lifecycle
 * events to LifeCycleDispatcher with itself as the target.
 */
package unnamed;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;

/**
 * 控制Activity 状态，生命周期等
 */
public class ActivityStateViewModel extends BaseViewModel<MyPublishView>
        implements ActivityViewModel {


    public final ObservableFieldNotify<Boolean> refreshRequested = new ObservableFieldNotify<>();
    /**
     * 不刷新 TRUE
     */
    public boolean suppressRefresh;

    public ActivityStateViewModel(MyPublishView view) {
        super(view);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 刷新控制
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 恢复刷新
     */
    public void onResumeRefresh() {
        // A true suppressRefresh skips exactly one resume. It is cleared below in both cases, so
        // the resume after that requests a refresh again.
        if (!suppressRefresh) {
            refreshRequested.set(true);
        }
        suppressRefresh = false;
    }

    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lifeCycle) {
        LifeCycleDispatcher.dispatch(this, lifeCycle);
    }
}
