/*
 * Keeps one shared receiver for connectivity broadcasts, and on each broadcast reads the active
 * network and passes the result to every observer in its set. All static methods act on that
 * single instance, so the caller must pair registerReceiver with unregisterReceiver on the same
 * Context.
 */
package com.alretix.android.yuri.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Listens for connectivity changes once for the whole app and tells the registered observers.
 * Observers are held weakly, so a screen that goes away needs no unregistering.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();

    private final Set<NetStateChangeObserver> observers =
            Collections.newSetFromMap(new WeakHashMap<NetStateChangeObserver, Boolean>());

    public static void registerReceiver(Context context) {
        context.registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterReceiver(Context context) {
        context.unregisterReceiver(INSTANCE);
    }

    /**
     * A null observer is ignored, and adding the same observer again has no effect, since a set
     * holds each observer once.
     */
    public static void registerObserver(NetStateChangeObserver observer) {
        if (observer != null) {
            INSTANCE.observers.add(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        NetworkType type = null;
        // Only a connected active network counts. A missing ConnectivityManager, no active
        // network, or one still connecting all leave type null, which observers receive as a
        // disconnect.
        if (info != null && info.isConnected()) {
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI
                    : info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.MOBILE : NetworkType.OTHER;
        }
        // Iterates over a copy, so an observer that registers another during its callback does not
        // break the loop with a ConcurrentModificationException.
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (type == null) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }
}
