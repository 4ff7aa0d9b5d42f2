/*
 * Glide bitmap transformation that passes each decoded bitmap to the shared blur helper with a
 * fixed radius of 20, scaled to the size Glide requests.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    private Context context;

    public BlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The bitmap pool is not used; the helper creates its own bitmaps for the scaled input and
        // the blurred output.
        Bitmap out = BlurHelper.getInstance().blurBitmap(context, toTransform, 20, outWidth, outHeight);
        return out;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
