/*
 * Turns three system broadcasts into one callback that says whether a headset is connected and
 * whether it is a Bluetooth one. Wired plug events pass their state extra through. The Bluetooth
 * adapter turning off is reported as a Bluetooth disconnect. Headset profile changes are settled
 * by asking the default adapter for the current profile state. Nothing is kept between broadcasts
 * except the listener given at construction.
 */
package com.alretix.android.yuri.design.ui.chat.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HeadphoneStatusReceiver extends BroadcastReceiver {

    private Listener listener;

    public HeadphoneStatusReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener there is nobody to tell, so the broadcast is dropped before any work is
        // done.
        if (listener == null || intent == null || intent.getAction() == null) {
            return;
        }

        switch (intent.getAction()) {
            case Intent.ACTION_HEADSET_PLUG:
                Log.w("HeadphoneStatusReceiver", "普通耳机");
                // The state extra defaults to 0, so a plug intent without it is reported as
                // unplugged; only the value 1 counts as plugged in.
                final int state = intent.getIntExtra("state", 0);
                listener.onHeadsetStateChanged(false, state == 1);
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                Log.w("HeadphoneStatusReceiver", "蓝牙");
                int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // Only the off and turning-off states produce a callback; the adapter turning on
                // is left to the headset connection broadcast below to report.
                switch (blueToothState) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        listener.onHeadsetStateChanged(true, false);
                        break;
                }
                break;
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                Log.w("HeadphoneStatusReceiver", "蓝牙耳机");
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // The current profile state is read from the adapter, not from the intent extras,
                // and connecting or disconnecting states fall through without any callback.
                int connStatus = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                if (connStatus == BluetoothProfile.STATE_CONNECTED) {
                    listener.onHeadsetStateChanged(true, true);
                } else if (connStatus == BluetoothProfile.STATE_DISCONNECTED) {
                    listener.onHeadsetStateChanged(true, false);
                }
                break;
        }
    }

    public interface Listener {
        void onHeadsetStateChanged(boolean isBlueTooth, boolean isIn);
    }
}
