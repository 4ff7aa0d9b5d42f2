/*
 * Acts as one feed row that holds a nested list of hot-word chips. setHotWords wraps each cached
 * entity in a HotWordItem and pushes them to the bound itemList. Clicking a chip forwards its
 * entity to the discover navigator.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.R;
import com.alretix.vein.model.cache.HotWordEntity;

import java.util.ArrayList;
import java.util.List;

public class HotWordsViewModel extends BaseViewModel<HomeView> implements ListItem {

    /**
     * Cleared on every setHotWords call, so a second call replaces the chips instead of appending
     * to them.
     */
    private final List<ListItem> items = new ArrayList<>();

    public final ItemList<ListItem> itemList = new ItemArrayList<>();

    HotWordsViewModel(@NonNull HomeView view) {
        super(view);
    }

    void setHotWords(@NonNull List<HotWordEntity> hotWords) {
        items.clear();
        for (HotWordEntity hotWord : hotWords) {
            items.add(new HotWordItem(getView(), hotWord));
        }
        itemList.setAll(items);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_discover_hot_words;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    public class HotWordItem extends BaseViewModel<HomeView> implements ListItem {

        private final HotWordEntity entity;

        public final String content;

        HotWordItem(@NonNull HomeView view, HotWordEntity entity) {
            super(view);
            this.entity = entity;
            // A null entity gives empty content, and onClick then does nothing.
            this.content = entity != null ? entity.getContent() : "";
        }

        public final void onClick() {
            if (entity != null) {
                getView().getDiscoverNavigator().onHotWordClick(entity);
            }
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_discover_hot_word;
        }

        @Override
        public Object getData() {
            return ItemBinder.itemData(this);
        }
    }
}
