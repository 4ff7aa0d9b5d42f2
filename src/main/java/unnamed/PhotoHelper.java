package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alretix.android.yuri.utils.image.ImageUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Photo files and cropping for the publish screens. A crop comes back to the activity as request
 * 3.
 */
public class PhotoHelper {

    /**
     * A new image path in the camera folder, or "" when the folder can't be made.
     */
    public static String createImagePath(Activity activity) {
        File dir = new File(ImageUtils.mediaDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Crops source to a width:height frame of at most width x height pixels into output.
     */
    public static void cropPhoto(Activity activity, Uri source, int width, int height, Uri output) {
        UCrop.of(source, output)
                .withAspectRatio(width, height)
                .withMaxResultSize(width, height)
                .start(activity, 3);
    }

    /**
     * The image decoded at the smallest power-of-two reduction that still covers width x height,
     * or null when the file is no image.
     */
    public static Bitmap compressPhoto(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
