/*
 * Builds ImageRequest objects with a null first argument and inspects the Glide RequestOptions
 * they produce.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bumptech.glide.request.RequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageRequestTest {

    @Test
    public void sizeAndMemoryCacheFollowTheBuilder() {
        // Width 640 and height 200 become Glide's override size, and skipCache true turns memory
        // caching off; with skipCache false it stays on.
        RequestOptions banner = new ImageRequest.Builder(null, "http://127.0.0.1/a.png").setWidth(640).setHeight(200).setSkipCache(true).build().requestOptions;
        assertEquals(640, banner.getOverrideWidth());
        assertEquals(200, banner.getOverrideHeight());
        assertFalse(banner.isMemoryCacheable());
        assertTrue(new ImageRequest.Builder(null, "http://127.0.0.1/a.png").setSkipCache(false).build().requestOptions.isMemoryCacheable());
    }
}
