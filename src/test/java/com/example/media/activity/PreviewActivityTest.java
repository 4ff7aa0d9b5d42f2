/*
 * Builds PreviewActivity from an Intent that carries two files, the start position and the media
 * options, then checks paging and confirmation. The page counter in the title follows the
 * ViewPager. The two sure buttons report through the SelectionManager singleton, which the test
 * observes only while it clicks.
 */
package com.example.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.media.MediaSelector;
import com.example.media.R;
import com.example.media.bean.MediaSelectorFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.SelectionManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewActivityTest {

    @Test
    public void previewPagesThroughTheFilesAndConfirmsTheCheckedOne() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ArrayList<MediaSelectorFile> files = new ArrayList<>();
        files.add(MediaSelectorFile.fromFile(new File(dir, "a.jpg")));
        files.add(MediaSelectorFile.fromFile(new File(dir, "b.jpg")));
        // Both files start unchecked, so any checked file afterwards is one that the bottom button
        // toggled.
        for (MediaSelectorFile file : files) {
            file.isCheck = false;
        }
        MediaSelector.MediaOptions options = new MediaSelector.MediaOptions();
        options.maxChooseMedia = 9;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putParcelableArrayListExtra("key_preview_data_media", files)
                .putExtra("key_preview_position", 0)
                .putExtra("key_open_media", options);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) preview.findViewById(R.id.vp_preview);
        TextView title = (TextView) preview.findViewById(R.id.ctv_top).findViewById(R.id.tv_title_text);
        assertEquals(2, pager.getAdapter().getCount());
        // The title shows the position plus one over the count, so position 0 of 2 gives 1/2.
        assertEquals("1/2", title.getText().toString());

        // With no smooth scroll the page changes at once, and idling then runs the title update.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", title.getText().toString());

        final List<Object> posted = new ArrayList<>();
        SelectionManager.Observer observer = new SelectionManager.Observer() {
            @Override
            public void onSelectionPosted(Object selection) {
                posted.add(selection);
            }
        };
        // The observer is removed in finally, so the singleton keeps no observer from this test
        // even if a click throws.
        SelectionManager.getInstance().register(observer);
        try {
            // The bottom button checks the current file, the second one, and posts it. The top
            // button then posts the list of checked files and finishes the screen.
            preview.findViewById(R.id.ctv_bottom).findViewById(R.id.tv_title_sure).performClick();
            preview.findViewById(R.id.ctv_top).findViewById(R.id.tv_title_sure).performClick();
        } finally {
            SelectionManager.getInstance().unregister(observer);
        }
        assertEquals(2, posted.size());
        assertTrue(((MediaSelectorFile) posted.get(0)).isCheck);
        List<?> confirmed = (List<?>) posted.get(1);
        assertEquals(1, confirmed.size());
        // The confirmed list holds only the file that was checked on page two.
        assertEquals(files.get(1).filePath, ((MediaSelectorFile) confirmed.get(0)).filePath);
        assertTrue(preview.isFinishing());
    }
}
