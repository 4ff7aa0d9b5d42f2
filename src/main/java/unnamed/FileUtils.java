package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class FileUtils {
    private static final AtomicInteger sequence = new AtomicInteger();

    /**
     * A new file name in the app's cache folder, e.g. "Crop_1545000000000_1.jpg". The sequence
     * keeps names apart when several are made within one millisecond.
     */
    public static File createFile(Context context, String prefix) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + sequence.incrementAndGet() + ".jpg");
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
