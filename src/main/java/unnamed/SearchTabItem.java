/*
 * One tab in a search tab strip, holding its name and a selected flag. Click, long-click and
 * double-click handlers pass the tab itself to an optional listener; with no listener they do
 * nothing.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;

public class SearchTabItem extends BaseViewModel<ItemContext> implements ListItem {

    public final ObservableField<String> tabName = new ObservableField<>();
    public final ObservableBoolean selectedFlag = new ObservableBoolean();
    private SearchTabListener listener;

    public SearchTabItem(@NonNull ItemContext view, String name, SearchTabListener listener) {
        super(view);
        this.tabName.set(name);
        this.listener = listener;
    }


    public final void onTabClick() {
        if(listener != null)listener.onTabClick(SearchTabItem.this);
    }
    public final boolean onTabLongClick() {
        if(listener != null)listener.onTabLongClick(SearchTabItem.this);
        // A long click is reported as consumed even when no listener is set.
        return true;
    }
    public final void onTabDoubleClick() {
        if(listener != null)listener.onTabDoubleClick(SearchTabItem.this);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_discover_search_tab;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    public interface SearchTabListener{
        void onTabClick(SearchTabItem item);
        void onTabLongClick(SearchTabItem item);
        void onTabDoubleClick(SearchTabItem item);
    }
}
