/*
 * Builds the observable city rows once, in the constructor: each city becomes a row, the rows are
 * sorted by their sort letters, and one setAll replaces the list contents.
 */
package unnamed;

import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityEntity;

import java.util.LinkedList;
import java.util.List;

public class CityListModel extends ItemListModel {
    private CityPickerHost host;

    public CityListModel(CityPickerHost host, List<CityEntity> cities, CityPickListener listener) {
        super(host);
        this.host = host;
        loadCities(cities, listener);
    }

    private void loadCities(List<CityEntity> rawCities, CityPickListener listener) {
        // 第0条名称以“全”开头时不参与排序，排序后放回首位
        if (rawCities == null || rawCities.size() <= 0) {
            // A null or empty list returns before setAll, so the rows stay empty.
            return;
        }

        List<ListItem> cityItems = new LinkedList<>();

        CityEntity globalCity = rawCities.get(0);

        int startIndex = 0;
        if (globalCity != null && globalCity.getName() != null && globalCity.getName().startsWith("全")) {
            // The sort below skips this entry, so it does not read the letters set here.
            globalCity.setSortLetters("全");
            startIndex = 1;
        }

        for (int i = startIndex; i < rawCities.size(); i++) {
            CityEntity rawCity = rawCities.get(i);

            cityItems.add(new CityItem(host, rawCity, listener));
        }

        // The comparator reads every city's sort letters, so each of them must already be set at
        // this point.
        sortList(cityItems);

        if (startIndex == 1) {
            cityItems.add(0, new CityItem(host, globalCity, listener));
        }

        items.setAll(cityItems);
    }
}
