package com.alretix.android.yuri.net;

/**
 * Receives network connect and disconnect events. NetworkType tells which network came up. Both
 * do nothing unless overridden.
 */
public interface NetStateChangeObserver {

    default void onNetConnected(NetworkType networkType) {
        NetStateChangeObserver$$CC.onNetConnected(this, networkType);
    }

    default void onNetDisconnected() {
        NetStateChangeObserver$$CC.onNetDisconnected(this);
    }

}
