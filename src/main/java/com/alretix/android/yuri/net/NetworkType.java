package com.alretix.android.yuri.net;

/**
 * Kind of network that came up, passed to NetStateChangeObserver.onNetConnected.
 */
public enum NetworkType {
    WIFI,
    MOBILE,
    OTHER
}
