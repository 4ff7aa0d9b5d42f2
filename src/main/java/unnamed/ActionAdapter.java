/*
 * Data-binding callback registry that sends each notification to every registered
 * OnPropertyChangedCallback through one shared notifier that keeps no state.
 */
package unnamed;

import android.databinding.CallbackRegistry;
import android.databinding.Observable;

public class ActionAdapter extends CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {

    /**
     * Passes the registry's int argument on as the property id and ignores the Void payload.
     */
    private static final NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void> CALLBACK = new NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
        @Override
        public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable item, int position, Void payload) {
            callback.onPropertyChanged(item, position);
        }
    };

    public ActionAdapter() {
        super(CALLBACK);
    }
}
