/*
 * Wraps one city as a list row: it names the row layout, hands out the city as the row's data
 * (which sorting reads), and turns a row click into a pick callback.
 */
package unnamed;

import com.alretix.android.yuri.design.R;
import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityEntity;

public class CityItem extends BaseViewModel<ItemContext> implements ListItem {
    public final CityEntity city;
    private CityPickListener listener;

    public CityItem(CityPickerHost host, CityEntity city, CityPickListener listener) {
        super(host);
        this.city = city;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_city_picker;
    }

    public void onItemClick() {
        // With no listener set, a click is ignored.
        if (listener == null) {
            return;
        }

        listener.onCityPicked(city);
    }

    @Override
    public Object getData() {
        return city;
    }
}
