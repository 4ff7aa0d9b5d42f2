/*
 * Opens the media picking screen from an activity or a fragment and reads back its result. The
 * host is held through a soft reference, so the launcher does not keep it alive. The options must
 * be set before open, since they supply the extra passed under key_open_media and the request
 * code. The picked files come back through the host's onActivityResult and getSelectedFiles.
 */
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

public class MediaPickerLauncher {
    private SoftReference<Activity> activityRef;
    private SoftReference<Fragment> fragmentRef;
    private MediaOptions options;

    private MediaPickerLauncher(Activity activity) {
        this.activityRef = new SoftReference<>(activity);
    }

    private MediaPickerLauncher(Fragment fragment) {
        this.fragmentRef = new SoftReference<>(fragment);
    }

    public static MediaPickerLauncher fromActivity(Activity activity) {
        return new MediaPickerLauncher(activity);
    }

    public static MediaPickerLauncher fromFragment(Fragment fragment) {
        return new MediaPickerLauncher(fragment);
    }

    public MediaPickerLauncher setOptions(@NonNull MediaOptions options) {
        this.options = options;
        return this;
    }

    /**
     * An activity host is tried first. When that reference is missing or already cleared the
     * fragment is used, and when both are gone nothing starts.
     */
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

    /**
     * Null when the result carries no intent.
     */
    public static List<MediaSelectorFile> getSelectedFiles(Intent data) {
        return data == null?null:MediaSelector.getResult(data);
    }
}
