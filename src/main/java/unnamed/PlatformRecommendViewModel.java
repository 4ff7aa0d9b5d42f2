/*
 * A feed row model with a grid layout. Its items, spanCount and isEmpty fields are public and are
 * not set here. The nested PlatformRecommendItem reuses AbilityItemViewModel2 with its own row
 * layout.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

import com.alretix.vein.R;

public class PlatformRecommendViewModel extends BaseViewModel<HomeView> implements ListItem {

    @Override
    public int getLayoutRes() {
        return R.layout.item_discover_platform_recom_abilitys;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    /**
     * Left null until a caller assigns it, as are spanCount and isEmpty.
     */
    public ItemList<ListItem> items;

    public ObservableInt spanCount;

    public ObservableBoolean isEmpty;

    protected PlatformRecommendViewModel() {
        // Passes null as the view to BaseViewModel.
        super(null);
    }

    public static class PlatformRecommendItem extends AbilityItemViewModel2 {

        @Override
        public int getLayoutRes() {
            return R.layout.item_discover_platform_recommend;
        }

        public ObservableBoolean showMore;

        protected PlatformRecommendItem() {
            // Passes null for both AbilityItemViewModel2 arguments.
            super(null, null);
        }
    }
}
