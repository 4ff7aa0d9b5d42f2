/*
 * Contract a fragment's view model fulfils for BaseFragment: a one-time load call, visibility
 * changes, the handler bound to the layout, and each lifecycle step.
 */
package com.alretix.android.yuri.design.app.viewmodel;

import java.io.Serializable;

import unnamed.BaseItem;

public interface FragmentViewModel {
    /** 生命周期 - 单次 - 加载数据，仅在界面首次对用户可见时加载一次 */
    void onLoadData();
    /**
     * May return null; BaseFragment then binds no handler.
     */
    BaseItem getRequestHandler();
    /** 生命周期 - 可见性发生变化 */
    void onVisibilityChanged(boolean visible);
    void onLifeCycle(LifeCycleEnum statusEnum);

    enum LifeCycleEnum implements Serializable {
        ATTACH,
        CREATE,
        CREATE_VIEW,
        ACTIVITY_CREATED,
        START,
        RESUME,
        PAUSE,
        STOP,
        DESTROY_VIEW,
        DESTROY,
        DETACH,
    }
}
