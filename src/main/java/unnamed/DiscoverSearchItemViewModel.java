/*
 * Search entry row for the discover list: it holds the displayed search text and forwards a tap to
 * the view's discover navigator, which opens search.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;

public class DiscoverSearchItemViewModel extends BaseViewModel<HomeView> implements ListItem {
    public final ObservableField<String> searchText = new ObservableField<>();

    DiscoverSearchItemViewModel(@NonNull HomeView view) {
        super(view);
    }

    /**
     * Updates the bound text; it is package-private, so only code in this package sets it.
     */
    void setSearchText(String text) {
        searchText.set(text);
    }

    public final void onSearchClick() {
        getView().getDiscoverNavigator().openSearch();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_discover_search;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
