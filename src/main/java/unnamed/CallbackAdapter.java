/*
 * Callback registry for map-change notifications: each registered OnMapChangedCallback is told
 * which ObservableMap changed and which key.
 */
package unnamed;

import android.databinding.CallbackRegistry;
import android.databinding.ObservableMap;

public class CallbackAdapter extends CallbackRegistry<ObservableMap.OnMapChangedCallback, ObservableMap, Object> {
    private static NotifierCallback<ObservableMap.OnMapChangedCallback, ObservableMap, Object> callback = new NotifierCallback<ObservableMap.OnMapChangedCallback, ObservableMap, Object>() {
        @Override
        public void onNotifyCallback(ObservableMap.OnMapChangedCallback listener, ObservableMap view, int position, Object o) {
            // The notify call's object argument reaches the listener as the changed key; its int
            // argument is not passed on.
            listener.onMapChanged(view, o);
        }
    };

    public CallbackAdapter() {
        super(callback);
    }
}
