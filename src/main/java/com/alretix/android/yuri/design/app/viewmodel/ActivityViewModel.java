/*
 * Contract an activity's view model fulfils for BaseActivity: it supplies the non-null handler
 * bound to the layout and receives each lifecycle step as a LifeCycleEnum value.
 */
package com.alretix.android.yuri.design.app.viewmodel;

import android.support.annotation.NonNull;

import unnamed.BaseItem;

public interface ActivityViewModel {
    @NonNull
    BaseItem getRequestHandler();

    void onLifeCycle(LifeCycleEnum statusEnum);

    enum LifeCycleEnum {
        CREATE,
        START,
        RESUME,
        /** 此时Activity可能被半遮挡，即newInstance一个透明或者比当前小的Activity */
        PAUSE,
        /** Activity完全被遮挡 */
        STOP,
        RESTART,
        FINISH,
        DESTROY,
    }
}
