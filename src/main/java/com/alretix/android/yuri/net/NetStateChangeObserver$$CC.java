/*
 * Static empty bodies that NetStateChangeObserver's default methods call, so an observer
 * overriding neither method ignores both events.
 */
package com.alretix.android.yuri.net;

public abstract class NetStateChangeObserver$$CC {

    /**
     * default onNetDisconnected() implementation
     */
    public static void onNetDisconnected(NetStateChangeObserver _this) {
    }

    /**
     * default onNetConnected() implementation
     */
    public static void onNetConnected(NetStateChangeObserver _this, NetworkType networkType) {
    }
}
