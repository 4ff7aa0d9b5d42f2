/*
 * Helpers for a region picker that reuses one Activity class for each level: province, city,
 * district. skip either opens the same activity for the next level or returns the picked entry.
 * handleResult adds the current level's entry to the result coming back from the child and passes
 * it up to its own caller. parser turns the finished result Intent into a display name and a code.
 */
package com.alretix.android.yuri.design.ui.widget.picker.city.util;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * 解析返回数据，得到省市区名字字符串和编码字符串
 */
public class CityDataParser {

    /**
     * Positions in the two-element array returned by parser.
     */
    public static final int INDEX_NAME = 0;
    public static final int INDEX_CODE = 1;
    /**
     * Used by skip when the caller passes a null request code.
     */
    public static final int REQUEST_CODE = 607;
    /**
     * 传递给选择城市界面的 key
     */
    public static final String KEY_BASIC_DATA = "last_city_info";
    public static final String KEY_LEVEL = "key_level";

    /**
     * 省的 key
     */
    public static final String KEY_PROVINCE = "key_province";

    /**
     * 市的 key
     */
    public static final String KEY_CITY = "key_city";

    /**
     * 区/县的 key
     */
    public static final String KEY_DISTRICT = "key_district";

    /**
     * Expects a province extra in every case, and a city extra whenever a district is present.
     * Example: province "A", city "A", district "B" gives name "A B" and B's code; with city "C"
     * instead it gives "A C B". The code is always taken from the deepest level present.
     */
    public static String[] parser(Intent data) {
        String[] cityInfo = new String[2];
        CityEntity province = data.getParcelableExtra(KEY_PROVINCE);
        CityEntity city = data.getParcelableExtra(KEY_CITY);
        CityEntity district = data.getParcelableExtra(KEY_DISTRICT);
        if (null != district) {
            //province city 相同，则删除其中一个
            if (province.getName().equals(city.getName())) {
                cityInfo[INDEX_NAME] = province.getName() + " " + district.getName();
            } else {
                cityInfo[INDEX_NAME] = province.getName() + " " + city.getName() + " " + district.getName();
            }
            cityInfo[INDEX_CODE] = district.getCode();
        } else if (null != city) {
            //province city 包含，取较长者显示
            if (province.getName().contains(city.getName())) {
                cityInfo[INDEX_NAME] = province.getName();

            } else if (city.getName().contains(province.getName())) {
                cityInfo[INDEX_NAME] = city.getName();

            } else {
                cityInfo[INDEX_NAME] = province.getName() + " " + city.getName();
            }
            cityInfo[INDEX_CODE] = city.getCode();

        } else {
            cityInfo[INDEX_NAME] = province.getName();
            cityInfo[INDEX_CODE] = province.getCode();
        }
        return cityInfo;
    }

    /**
     * Goes one level deeper only when the level is not district and the entry has children;
     * province moves to city, and any other level moves to district. Otherwise it returns
     * RESULT_OK (-1) and finishes, passing a copy that holds only name and code under the level
     * key, so the children are left out of the result Intent.
     */
    public static void skip(Activity activity, String level, CityEntity data,
                            @Nullable Integer requestCode) {
        if (requestCode == null) {
            requestCode = CityDataParser.REQUEST_CODE;
        }
        Intent intent = new Intent();
        if (!level.equals(KEY_DISTRICT) && data.getCities() != null && data.getCities().size() > 0) {
            intent.putExtra(KEY_BASIC_DATA, data);
            String nextLevel = level.equals(KEY_CITY) ? KEY_DISTRICT : KEY_CITY;
            intent.putExtra(KEY_LEVEL, nextLevel);
            intent.setClass(activity, activity.getClass());
            activity.startActivityForResult(intent, requestCode);
        } else {
            CityEntity district = new CityEntity();
            district.setName(data.getName());
            district.setCode(data.getCode());
            intent.putExtra(level, district);
            activity.setResult(-1, intent);
            activity.finish();
        }
    }

    /**
     * A null result Intent is only logged; the activity is neither given a result nor finished.
     * The province and city levels add a name/code copy under their key. Any other level adds
     * nothing, since the district entry is already in the Intent. The activity then returns
     * RESULT_OK and finishes, which hands the Intent to the level above.
     */
    public static void handleResult(Activity activity, @Nullable Intent originData, String level, CityEntity data) {
        if (null == originData) {
            Log.w("CityDataParser", "data is null");
            return;
        }
        switch (level) {
            case KEY_PROVINCE:
                CityEntity province = new CityEntity();
                province.setName(data.getName());
                province.setCode(data.getCode());
                originData.putExtra(KEY_PROVINCE, province);
                break;
            case KEY_CITY:
                CityEntity city = new CityEntity();
                city.setName(data.getName());
                city.setCode(data.getCode());
                originData.putExtra(KEY_CITY, city);
                break;
            default:
                break;
        }
        activity.setResult(-1, originData);
        activity.finish();
    }
}
