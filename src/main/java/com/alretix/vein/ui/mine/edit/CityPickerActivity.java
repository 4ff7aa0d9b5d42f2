/*
 * Lists the cities for one level of a province-then-city pick and forwards each choice.
 * getRequestHandler builds a CityListModel once, reading the level key and the parent city from
 * the launch intent. With no parent it loads the province list; otherwise it uses the parent's own
 * cities. Picking a city records it in lastCity and calls CityDataParser.skip with request code
 * 607; when that child screen returns RESULT_OK, onActivityResult passes its data, the level key
 * and lastCity to CityDataParser.handleResult.
 */
package com.alretix.vein.ui.mine.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityDataParser;
import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityEntity;
import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityListLoader;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import java.util.List;

import unnamed.BaseViewModel;
import unnamed.CityListModel;
import unnamed.CityPickerHost;

public class CityPickerActivity extends BaseActivity implements CityPickerHost {
    private CityListModel picker;
    private CityEntity lastCity;
    private String levelKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        // Creating the model lazily keeps one model per activity instance, even if the base class
        // asks for it more than once.
        if (picker == null) {
            Intent intent = getIntent();
            levelKey = intent.getStringExtra("key_level");
            // A missing or empty "key_level" falls back to "key_province".
            if (TextUtils.isEmpty(levelKey)) {
                levelKey = "key_province";
            }
            lastCity = intent.getParcelableExtra("last_city_info");
            List<CityEntity> cities;
            if (lastCity == null) {
                cities = CityListLoader.getInstance().getProListData();
            } else {
                cities = lastCity.getCities();
            }
            picker = new CityListModel(this, cities, city -> {
                // The pick is saved before skip so that onActivityResult can pass it along with
                // the child screen's result.
                lastCity = city;
                CityDataParser.skip(this, levelKey, city, 607);
            });
        }
        return picker;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // This must match the request code given to CityDataParser.skip above; any other
            // request code is ignored.
            case 607:
                CityDataParser.handleResult(this, data, levelKey, lastCity);
        }
    }

    /**
     * The intent carries no extras, so the screen starts at the province level with the full
     * province list.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CityPickerActivity.class);
        return intent;
    }
}
