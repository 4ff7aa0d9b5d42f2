/*
 * Called with the city whose row was clicked in the list.
 */
package unnamed;

import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityEntity;

/*** 城市被选中回调 */
public interface CityPickListener {
    void onCityPicked(CityEntity city);
}
