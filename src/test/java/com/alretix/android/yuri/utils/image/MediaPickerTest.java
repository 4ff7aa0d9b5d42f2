/*
 * Runs the media picker the way the app would. Two image files are registered in FakeMediaStore,
 * and openMediaPicker is checked to start MediaActivity for a result. Once the grid is filled, two
 * cells are checked out of display order and confirmed, and the result intent must list the files
 * in the order they were checked, with their media details.
 */
package com.alretix.android.yuri.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretix.vein.FakeMediaStore;
import com.example.media.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import unnamed.MediaOptions;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPickerTest {

    private File older;
    private File newer;

    @Before
    public void putImagesInMediaStore() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Last-modified times of 1,000,000 and 2,000,000 ms make newer.jpg the later file, which
        // the grid order assertions below rely on.
        older = image(dir, "older.jpg", 1000000L);
        newer = image(dir, "newer.jpg", 2000000L);
        // The 640 here matches the width asserted for the first picked file.
        FakeMediaStore.put(640, 480, older.getAbsolutePath(), newer.getAbsolutePath());
    }

    private static File image(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        file.setLastModified(modified);
        return file;
    }

    /** The check mark of a grid cell, after a layout pass so the cell is bound. */
    private static View checkMark(RecyclerView grid, int position) {
        // Exact 1080×1920 specs followed by a layout pass give the RecyclerView a size, so it
        // creates and binds holders; without them findViewHolderForAdapterPosition would find no
        // holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_media_check);
    }

    @Test
    public void pickingTwoImagesReturnsBothInTheOrderPicked() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImageUtils.openMediaPicker(caller, new MediaOptions.Builder().setRequestCode(119).setMaxCount(9).build());
        // The picker is only recorded as started, not run, so the test reads the recorded intent
        // and request code.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MediaActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(119, started.requestCode);

        // The recorded intent is replayed into a real MediaActivity, so the picker gets the same
        // options.
        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class, started.intent).setup();
        MediaActivity picker = controller.get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_media_grid);
        // The grid fills asynchronously, so the test polls up to 500 × 10 ms, idling the main
        // looper, until three cells appear.
        for (int i = 0; i < 500 && grid.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The camera tile, then the newest image first.
        assertEquals(3, grid.getAdapter().getItemCount());

        // The older image (cell 2) is checked before the newer one (cell 1).
        checkMark(grid, 2).performClick();
        checkMark(grid, 1).performClick();
        picker.findViewById(R.id.tv_title_sure).performClick();

        // The picker must finish with result code 1012 before its result intent is read.
        assertEquals(1012, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertNotNull(result);
        // Paths come back in check order, older first, even though the grid shows the newer image
        // first.
        assertEquals(Arrays.asList(older.getAbsolutePath(), newer.getAbsolutePath()), ImageUtils.getPickedPaths(result));
        List<MediaFileInfo> media = ImageUtils.getPickedMedia(result);
        assertEquals(MediaFileInfo.MediaType.Image, media.get(0).getMediaType());
        assertEquals(640, media.get(0).getWidth());
        assertEquals("older.jpg", media.get(0).getFileName());
    }
}
