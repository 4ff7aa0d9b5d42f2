/*
 * Node of a region tree: province, city, district. Each node has a name, a code, coordinates and a
 * list of child nodes, and the whole tree travels between picker screens as a Parcelable. The name
 * and code getters never return null, which lets display strings be built by plain concatenation.
 */
package com.alretix.android.yuri.design.ui.widget.picker.city.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.SortableEntity;

public class CityEntity extends SortableEntity implements Parcelable {

    private String name;
    private String code;
    private String longitude;
    private String latitude;

    /**
     * A null or empty list marks a leaf; skip returns the node instead of opening another level.
     */
    private ArrayList<CityEntity> cities;

    /**
     * 下一级
     */
    public ArrayList<CityEntity> getCities() {
        return cities;
    }

    public void setCities(ArrayList<CityEntity> cities) {
        this.cities = cities;
    }

    public CityEntity() {
    }

    /**
     * A null code reads as "", so callers like parser never show the text "null".
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Sort letters are filled on first read from the name through sortField and then reused as
     * long as they are not empty.
     */
    @Override
    public String getSortLetters() {
        if (TextUtils.isEmpty(super.getSortLetters())) {
            sortField(getName());
        }
        return super.getSortLetters();
    }

    /**
     * Searches only the given top-level list, by exact name, and does not descend into children.
     * Returns null when nothing matches, and also when the list or the name is null, because the
     * exception is caught.
     */
    public static CityEntity findCity(List<CityEntity> provinceList, String targetCityName) {
        CityEntity target = null;
        try {
            for (int i = 0; i < provinceList.size(); i++) {
                CityEntity province = provinceList.get(i);
                if (targetCityName.equals(province.getName())) {
                    target = province;
                    break;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return target;
    }


    //region Parcelable 实现

    public static final Creator<CityEntity> CREATOR = new Creator<CityEntity>() {
        public CityEntity createFromParcel(Parcel source) {
            return new CityEntity(source);
        }

        public CityEntity[] newArray(int size) {
            return new CityEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly: code, name, longitude, latitude,
     * sortLetters, children. writeTypedList writes each child through this same method, so the
     * whole subtree is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.sortLetters);
        dest.writeTypedList(this.cities);
    }

    protected CityEntity(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.sortLetters = in.readString();
        // A list written as null comes back as null, so the leaf check in skip behaves the same
        // after the round trip.
        this.cities = in.createTypedArrayList(CityEntity.CREATOR);
    }

    //endregion Parcelable 实现
}
