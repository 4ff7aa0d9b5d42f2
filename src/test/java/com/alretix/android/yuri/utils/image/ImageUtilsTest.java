/*
 * Checks circle cropping end to end: a solid red 100×100 PNG is written to the cache and loaded
 * into an ImageView with the circle crop. The shown bitmap's pixels are then read to see that a
 * corner is transparent while the centre stays red.
 */
package com.alretix.android.yuri.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ImageRequest;

/**
 * NATIVE graphics mode gives bitmaps real pixels, which the pixel assertions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    @Test
    public void circleCropTypeCutsTheCornersOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // 0 means no answer yet, 1 success and -1 failure; a one-element array lets the anonymous
        // listener write it.
        final int[] outcome = new int[1];
        ImageView imageView = new ImageView(app);
        ImageUtils.load(new ImageRequest.Builder(imageView, file.getAbsolutePath())
                .setCropType(ImageUtils.CropType.CIRCLE)
                .setWidth(100)
                .setHeight(100)
                .setListener(new ImageUtils.LoadListener() {
                    @Override
                    public void onSuccess() {
                        outcome[0] = 1;
                    }

                    @Override
                    public void onFailure() {
                        outcome[0] = -1;
                    }
                })
                .build());
        // Up to 500 rounds of 10 ms, about 5 s in all, each idling the main looper so the load's
        // posted callback can run.
        for (int i = 0; i < 500 && outcome[0] == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, outcome[0]);
        assertTrue(imageView.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // Pixel (0, 0) lies outside the inscribed circle, so the circle crop leaves it fully
        // transparent.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
