package com.alretix.android.yuri.design.ui.widget.picker.city.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.GsonHelper;

/**
 * Holds the province, city and district tree read once from the assets file china_city_data.json:
 * an array of provinces, each {name, code, cities}, with districts as the cities of a city.
 */
public class CityListLoader {

    private static final String FILE_NAME = "china_city_data.json";

    private static CityListLoader instance;

    private List<CityEntity> provinces = new ArrayList<>();

    public static synchronized CityListLoader getInstance() {
        if (instance == null) {
            instance = new CityListLoader();
        }
        return instance;
    }

    /**
     * A missing or empty file leaves the list empty.
     */
    public void loadProData(Context context) {
        String json = JsonHelper.getJson(context, FILE_NAME);
        List<CityEntity> list = json.isEmpty() ? null
                : new GsonHelper().<List<CityEntity>>fromJson(json, new TypeToken<List<CityEntity>>() {}.getType());
        provinces = list == null ? new ArrayList<>() : list;
    }

    public List<CityEntity> getProListData() {
        return provinces;
    }
}
