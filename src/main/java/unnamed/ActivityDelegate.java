package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does an activity's ItemContext work: permission requests and SharedPreferences values.
 */
public class ActivityDelegate implements ItemContext {

    private final Activity activity;
    private BaseItem requestHandler;
    private final List<ObservableValue<?>> observables = new ArrayList<>();

    public ActivityDelegate(@NonNull Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * The handler told at once when every requested permission is already granted.
     */
    public void setRequestHandler(BaseItem requestHandler) {
        this.requestHandler = requestHandler;
    }

    /**
     * Only the permissions not yet granted are asked for; their answer reaches the activity's
     * onRequestPermissionsResult. When none is missing, the handler gets the grant map right away
     * with the flag true.
     */
    @Override
    public void requestPermissions(int requestCode, @NonNull String... permissions) {
        List<String> missing = new ArrayList<>();
        Map<String, Integer> granted = new HashMap<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.put(permission, PackageManager.PERMISSION_GRANTED);
            } else {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        } else if (requestHandler != null) {
            requestHandler.onRequestPermissionsResult(requestCode, true, granted);
        }
    }

    @Override
    public <T> ObservableValue<T> createObservable(@NonNull String fileName, @NonNull String key, @NonNull T defaultValue) {
        ObservableValue<T> value = new ObservableValue<>(activity.getSharedPreferences(fileName, Context.MODE_PRIVATE), key, defaultValue);
        observables.add(value);
        return value;
    }

    @Override
    public void addListener(@NonNull SpEditor editor) {
        editor.apply(activity);
    }

    @Override
    public void release() {
        for (ObservableValue<?> value : observables) {
            value.release();
        }
        observables.clear();
    }
}
