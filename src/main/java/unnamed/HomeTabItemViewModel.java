/*
 * List item for one home tab, holding its bound title and selection state plus the name and icon
 * the view gives for the tab type.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.alretix.vein.R;

public class HomeTabItemViewModel extends BaseViewModel<HomeView> implements ListItem {
    public final ObservableField<String> title = new ObservableField<>("");
    public final ObservableBoolean selected = new ObservableBoolean();
    public final String tabName;
    public final int tabIndex;

    public HomeTabItemViewModel(HomeView view, int tabType) {
        super(view);
        this.tabName = getView().getTabName(tabType);
        // Despite its name, tabIndex holds the icon value from getTabIcon, not a position.
        this.tabIndex = getView().getTabIcon(tabType);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_home_tab;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

}
