package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.example.media.MediaSelector;
import com.example.media.bean.MediaSelectorFile;
import com.alretix.android.yuri.utils.image.MediaActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class MediaPicker {
    private SoftReference<Activity> activityRef;
    private SoftReference<Fragment> fragmentRef;
    private MediaOptions options;

    private MediaPicker(Activity activity) {
        this.activityRef = new SoftReference<>(activity);
    }

    private MediaPicker(Fragment fragment) {
        this.fragmentRef = new SoftReference<>(fragment);
    }

    public static MediaPicker fromActivity(Activity activity) {
        return new MediaPicker(activity);
    }

    public static MediaPicker fromFragment(Fragment fragment) {
        return new MediaPicker(fragment);
    }

    public MediaPicker setOptions(@NonNull MediaOptions options) {
        this.options = options;
        return this;
    }

    public void open() {
        Activity activity;
        if (this.activityRef != null && this.activityRef.get() != null) {
            activity = (Activity)this.activityRef.get();
            Intent intent = new Intent(activity, MediaActivity.class);
            intent.putExtra("key_open_media", this.options.options);
            activity.startActivityForResult(intent, this.options.requestCode);
        } else if (this.fragmentRef != null && this.fragmentRef.get() != null) {
            Fragment fragment = (Fragment)this.fragmentRef.get();
            Intent intent = new Intent(fragment.getContext(), MediaActivity.class);
            intent.putExtra("key_open_media", this.options.options);
            fragment.startActivityForResult(intent, this.options.requestCode);
        }

    }

    public static List<MediaSelectorFile> getSelectedFiles(Intent data) {
        return data == null?null:MediaSelector.getResult(data);
    }
}
