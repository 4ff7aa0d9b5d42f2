package com.alretix.android.yuri.net;

/**
 * Receives network connect and disconnect events. NetworkType tells which network came up.
 */
public interface NetStateChangeObserver {

    void onNetConnected(NetworkType networkType);

    void onNetDisconnected();

}
