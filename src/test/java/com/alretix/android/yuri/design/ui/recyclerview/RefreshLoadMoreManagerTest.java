/*
 * Drives RefreshLoadMoreManager by hand with a page size of 2, recording each page number it asks
 * its loader for and reading the shown rows back as texts, to check that refresh replaces the
 * list, load-more appends, a short page ends paging and a later result is ignored.
 */
package com.alretix.android.yuri.design.ui.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseItem;
import unnamed.ListItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshLoadMoreManagerTest {

    private final List<Integer> requestedPages = new ArrayList<>();
    /**
     * The loader only records the requested page; the test feeds results in itself through
     * onLoadResult.
     */
    private final RefreshLoadMoreManager manager =
            new RefreshLoadMoreManager((page, pageSize) -> requestedPages.add(page)).setPageSize(2);

    private static List<ListItem> page(String... texts) {
        List<ListItem> items = new ArrayList<>();
        for (String text : texts) {
            // A null context is enough here because only the text field is read back.
            BaseItem item = new BaseItem(null);
            item.text.set(text);
            items.add(item);
        }
        return items;
    }

    private List<String> shown() {
        List<String> texts = new ArrayList<>();
        for (ListItem item : manager.getItems()) {
            texts.add(item instanceof RefreshLoadMoreManager.FooterViewModel ? "footer" : ((BaseItem) item).text.get());
        }
        return texts;
    }

    @Test
    public void refreshReplacesTheListAndLoadMoreAppendsUntilAShortPage() {
        // Both refreshes ask for page 0, and the second result replaces a and b instead of adding
        // to them.
        manager.refresh();
        manager.onLoadResult(page("a", "b"));
        manager.refresh();
        manager.onLoadResult(page("c", "d"));
        assertEquals(Arrays.asList("c", "d", "footer"), shown());

        manager.startLoading();
        manager.notifyListener();
        manager.onLoadResult(page("e", "f"));
        assertEquals(RefreshLoadMoreManager.StatusEnum.LOAD_SUCCESS, manager.getStatus());

        manager.startLoading();
        manager.notifyListener();
        // One item is fewer than the page size of 2, so paging stops: pages 0, 0, 1 and 2 were
        // requested, and the status turns NO_MORE.
        manager.onLoadResult(page("g"));
        assertEquals(Arrays.asList(0, 0, 1, 2), requestedPages);
        assertEquals(Arrays.asList("c", "d", "e", "f", "g", "footer"), shown());
        assertSame(RefreshLoadMoreManager.StatusEnum.NO_MORE, manager.getStatus());

        // After the last page a late result is dropped.
        manager.onLoadResult(page("h", "i"));
        assertEquals(Arrays.asList("c", "d", "e", "f", "g", "footer"), shown());
    }
}
