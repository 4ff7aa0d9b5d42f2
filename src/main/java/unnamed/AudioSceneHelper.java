/*
 * Manages audio routing for voice playback. On construction it switches to communication mode,
 * sends output to a headset if one is connected, listens to the proximity sensor, and registers
 * one receiver for wired and Bluetooth headset changes. While playing with no headset, a near
 * reading selects the earpiece plus a screen-off wake lock, and a far reading selects the speaker.
 * When a headset goes away, output returns to the speaker and the SceneListener is asked to stop
 * playback. release undoes the mode, speaker, sensor, wake lock and receiver.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.alretix.android.yuri.design.ui.chat.audio.HeadphoneStatusReceiver;

public class AudioSceneHelper {
    private Context context;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private SensorEventListener sensorListener;
    private AudioManager audioManager;
    private PowerManager.WakeLock wakeLock;
    private HeadphoneStatusReceiver headphoneReceiver;

    private SceneListener listener;

    public AudioSceneHelper(Context context, SceneListener listener) {
        this.context = context;
        this.listener = listener;
        registerSensor();
        registerReceivers();
    }

    /**
     * unregisterReceiver removes this receiver for all three filters registered in
     * registerReceivers.
     */
    public void release() {
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        sensorManager.unregisterListener(sensorListener);
        releaseWakeLock();
        context.unregisterReceiver(headphoneReceiver);
    }

    private void registerReceivers() {
        headphoneReceiver = new HeadphoneStatusReceiver(new HeadphoneStatusReceiver.Listener() {
            @Override
            public void onHeadsetStateChanged(boolean isBluetooth, boolean hasDevice) {
                // hasDevice false means the headset went away, so output returns to the speaker
                // and any playback still running is stopped.
                if (!hasDevice) {
                    Log.w("HeadphoneStatusReceiver", "断开");
                    setSpeakerphone(true);
                    if (listener != null && listener.isPlaying()) {
                        listener.stopPlayback();
                    }
                } else {
                    if (isBluetooth) {
                        Log.w("HeadphoneStatusReceiver", "连接");
                        enableBluetoothSco();
                    } else {
                        Log.w("HeadphoneStatusReceiver", "连接");
                        setSpeakerphone(false);
                    }
                }
            }
        });
        IntentFilter headPlugFilter = new IntentFilter();
        headPlugFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // The same receiver is registered under three filters: wired plug, Bluetooth adapter
        // state, and Bluetooth headset connection.
        context.registerReceiver(headphoneReceiver, headPlugFilter);
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(headphoneReceiver, bluetoothFilter);
        IntentFilter headsetFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(headphoneReceiver, headsetFilter);
    }

    private void registerSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // This check runs before the mode change so a headset that is already connected gets
        // output from the start. isHeadsetConnected also starts or stops Bluetooth SCO as a side
        // effect.
        if (isHeadsetConnected()) {
            setSpeakerphone(false);
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (isHeadsetConnected()) { // 设备已连接
                    return;
                }
                // A reading at or above the sensor's maximum range means nothing is near, so the
                // speaker turns on and the lock is dropped. A closer reading means the phone is at
                // the ear, so audio goes to the earpiece and the screen turns off.
                if (listener.isPlaying()) {
                    if (event.values[0] >= proximitySensor.getMaximumRange()) {
                        setSpeakerphone(true);
                        releaseWakeLock();
                    } else {
                        setSpeakerphone(false);
                        acquireWakeLock();
                    }
                } else if (wakeLock != null && wakeLock.isHeld()) {
                    // 在这里就会释放
                    releaseWakeLock();
                    wakeLock = null;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 手机靠近耳朵时调用此方法
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void acquireWakeLock() {
        // The lock is created once and acquired on every near reading. Each acquire carries a 5 *
        // 60 * 1000 = 300000 ms timeout, so the lock lapses after five minutes even if release is
        // never reached.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // PROXIMITY_SCREEN_OFF_WAKE_LOCK: 息屏
            wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "zsh:AudioSceneHelper");
        }
        wakeLock.acquire(5 * 60 * 1000L);
    }

    private void setSpeakerphone(boolean on) {
        // on未使用时, isSpeakerphoneOn: true --> set false
        // on使用时, isSpeakerphoneOn: true --> return; false --> set true
        if (!on && audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        } else if (on && !audioManager.isSpeakerphoneOn()) {
            disableBluetoothSco();
            audioManager.setSpeakerphoneOn(true);
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            // With reference counting off, one release undoes any number of acquire calls made by
            // repeated near readings.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    private boolean isHeadsetConnected() {
        // A connected Bluetooth headset is checked first, and SCO is started if it is off.
        // Otherwise SCO is stopped before looking for wired or USB outputs.
        if (isBluetoothHeadsetConnected()) {
            if (!audioManager.isBluetoothScoOn()) {
                enableBluetoothSco();
            }
            return true;
        } else {
            disableBluetoothSco();
        }
        // API 23 and later can list the output devices; older versions fall back to
        // isWiredHeadsetOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo device : devices) {
                if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || device.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                    return true;
                }
            }
        } else {
            if (audioManager.isWiredHeadsetOn()) {
                return true;
            }
        }
        return false;
    }

    private boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // False when there is no Bluetooth adapter, it is turned off, or no headset profile is
        // connected.
        return adapter != null && adapter.isEnabled()
                && adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
    }

    /**
     * SCO carries voice-call audio to the Bluetooth headset, so the speaker is turned off
     * afterwards.
     */
    private void enableBluetoothSco() {
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        setSpeakerphone(false);
    }

    private void disableBluetoothSco() {
        if (audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
    }

    public interface SceneListener {
        boolean isPlaying();

        void stopPlayback();
    }
}
