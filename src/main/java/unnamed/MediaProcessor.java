package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.example.media.bean.MediaSelectorFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compression for the media library: the long side is halved until it is at most 1920 px,
 * then the JPEG quality drops in steps of 10 until the file fits the size limit.
 */
public class MediaProcessor {

    public interface Callback {
        void onStart();

        void onSuccess(List<File> files);

        void onFailed();
    }

    /**
     * Returns the source itself when it already fits maxKb, else a compressed copy made by
     * FileUtils.createFile.
     */
    public static File compress(Context context, String path, int maxKb) throws IOException {
        File src = new File(path);
        if (src.length() <= maxKb * 1024L) {
            return src;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1920) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File dst = FileUtils.createFile(context, "Compress");
        FileOutputStream fos = new FileOutputStream(dst);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return dst;
    }

    /**
     * Compresses the images on a worker thread; videos pass unchanged. onStart runs at once on the
     * calling thread, onSuccess (files in the given order) or onFailed on the main thread.
     */
    public static void process(final Context context, final List<MediaSelectorFile> files, final int maxKb,
                               final Callback callback) {
        callback.onStart();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> result = new ArrayList<>();
                try {
                    for (MediaSelectorFile file : files) {
                        result.add(file.isVideo ? new File(file.filePath) : compress(context, file.filePath, maxKb));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed();
                        }
                    });
                }
            }
        }).start();
    }
}
