/*
 * Starts camera photo capture, in-app video capture and video playback through intents, and reads
 * a video capture result into a media-info object. Each capture method builds a timestamped path
 * under the shared media directory, hands it to the launched activity and returns it. The caller
 * keeps that path so it can find the file when the result comes back under the given request code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.alretix.android.yuri.utils.image.CaptureVideoActivity;
import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.android.yuri.utils.image.MediaFileInfo;

public class ImageCaptureHelper {

    public static String capturePhoto(Activity context, int requestCode, String fileProvider) {
        String filePath = generateImagePath();
        Intent intent = buildCaptureIntent(context, fileProvider, filePath);
        context.startActivityForResult(intent, requestCode);

        return filePath;
    }

    public static String capturePhotoFromFragment(@NonNull Fragment context, int requestCode, String fileProvider) {
        String filePath = generateImagePath();
        Intent intent = buildCaptureIntent(context.getContext(), fileProvider, filePath);
        context.startActivityForResult(intent, requestCode);

        return filePath;
    }

    /**
     * Unlike the photo methods, the file provider argument is not used here; the raw path goes
     * straight to the video activity.
     */
    public static String captureVideo(@NonNull Fragment context, int requestCode, String fileProvider) {
        String filePath = generateVideoPath();
        Intent intent = buildVideoCaptureIntent(context.getContext(), filePath);
        context.startActivityForResult(intent, requestCode);

        return filePath;
    }

    public static MediaFileInfo getMediaFileInfo(Intent intent) {
        // The file name and duration come from the result extras, while width and height are fixed
        // at 320×240 and are not read from the file.
        MediaFileInfo mediaFileInfo = new MediaFileInfo(intent.getStringExtra("extra_data_file_name"));
        mediaFileInfo.setDuration(intent.getLongExtra("extra_data_duration", 0));
        mediaFileInfo.setWidth(320);
        mediaFileInfo.setHeight(240);

        return mediaFileInfo;
    }

    public static String generateImagePath() {
        // The file name is the current epoch time in milliseconds plus ".jpg", so two paths differ
        // only if the captures are at least a millisecond apart.
        return ImageUtils.mediaDir + "/" + System.currentTimeMillis() + ".jpg";
    }

    private static Intent buildCaptureIntent(Context context, String fileProvider, String filePath) {
        Uri uri = ImageUtils.getUriForFile(context, fileProvider, filePath);
        Intent cameraIntent = new Intent();

        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    private static String generateVideoPath() {
        // Video paths carry no file extension.
        return ImageUtils.mediaDir + "/" + System.currentTimeMillis() + "";
    }

    private static Intent buildVideoCaptureIntent(Context context, final String filePath) {

        return CaptureVideoActivity.newIntent(context, filePath);
    }

    public static void openVideo(Activity activity, String fileProvider, String filePath) {
        Uri uri = ImageUtils.getUriForFile(activity, fileProvider, filePath);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // From Android 7.0 (API 24) the viewer is granted read access to the file-provider URI; on
        // earlier versions the viewer is started in a new task instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Granting Temporary Permissions for a URI
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.setDataAndType(uri,"video/*");
        activity.startActivity(intent);
    }
}
