/*
 * Flat, serializable copy of a published ability, with nested beans for its tag, images and
 * service mode. The converting constructor reads an AbilityEntity and copies its values into these
 * beans and fields, including nested ones that it also copies into separate flat fields. The
 * no-arg constructor and setters let the object be filled field by field instead.
 */
package com.alretix.vein.model.mine.mypublish;

import com.alretix.vein.model.common.AbilityEntity;
import com.alretix.vein.model.common.AbilityTagEntity;
import com.alretix.vein.model.common.ImageListEntity;
import com.alretix.vein.model.common.ability.ServiceModeEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

public class MyPublishAbilityEntity implements Serializable{

    /**
     * Serializable copy of an ability tag: its id and display name.
     */
    public static class AbilityTagBean implements Serializable{
        /**
         * id : 11
         * name : IT技术
         */

        private String id;
        private String name;

        public AbilityTagBean() {
        }
        /**
         * abilityTag must be non-null, or this throws NullPointerException on the first getter.
         */
        public AbilityTagBean(AbilityTagEntity abilityTag) {
            id = abilityTag.getId();
            name = abilityTag.getName();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Serializable copy of one image entry, with an id and two URL fields.
     */
    public static class ImageListBean implements Serializable {
        /**
         * id : 1106230586967216128
         * imageUrl : /1106230586967216128/header.png
         * url : /1106230586967216128/ability01.png
         */

        private String id;
        private String imageUrl;
        private String url;

        public ImageListBean() {
        }
        /**
         * Both imageUrl and url are filled from the source's getUrl(), so the two fields start out
         * equal.
         */
        public ImageListBean(ImageListEntity imageList) {
            id = imageList.getId();
            imageUrl = imageList.getUrl();
            url = imageList.getUrl();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Serializable copy of a service mode: an int code plus a city code and city name.
     */
    public static class ServiceModeBean implements Serializable {
        /**
         * code : 1
         * cityCode : 610102
         * cityName : 陕西省西安市新城区
         */

        private int code;
        private String cityCode;
        private String cityName;

        public ServiceModeBean() {
        }
        /**
         * serviceMode must be non-null. The fields are copied as they are, so code keeps whatever
         * int the source holds.
         */
        public ServiceModeBean(ServiceModeEntity serviceMode) {
            cityCode = serviceMode.getCityCode();
            cityName = serviceMode.getCityName();
            code = serviceMode.getCode();
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Not set by the converting constructor, so it stays null unless setId is called. abilityId
     * holds the source's id.
     */
    private String id;
    private String abilityId;
    private String serviceCityCode;
    /**
     * Not copied from AbilityEntity, so it stays 0 after conversion unless setType is called.
     */
    private int type;
    private String userId;
    private String phone;
    private String abilityName;
    private String abilityContent;
    /**
     * Duplicates serviceMode.code at conversion time. After that the two are separate and setters
     * can make them differ.
     */
    private int serviceModeCode;
    private AbilityTagBean abilityTag;
    /**
     * Duplicates abilityTag.name at conversion time and can later drift from it through the
     * setters.
     */
    private String abilityTagName;
    private ServiceModeBean serviceMode;
    private List<ImageListBean> imageList;

    private String createTime;

    private String perPrice;//单价价格金额
    private String perPriceUnit;//单价单位
    private int priceType;//1-总价，2-单价
    private String totalPriceStart;//总价起步价
    private String totalPriceEnd;//总价终端价

    /**
     * Leaves every field at its default: null references, 0 for the ints, and a null imageList.
     */
    public MyPublishAbilityEntity() {
    }

    /**
     * ability, getServiceMode(), getOwner() and getTag() must all be non-null, or the first
     * dereference throws NullPointerException before any list is built.
     */
    public MyPublishAbilityEntity(AbilityEntity ability) {

        this.abilityId = ability.getId();
        // getServiceMode() is read three times: here, for serviceModeCode, and for the
        // ServiceModeBean.
        this.serviceCityCode = ability.getServiceMode().getCityCode();
        this.userId = ability.getOwner().getUserId();
        this.phone = ability.getOwner().getPhone();
        this.abilityName = ability.getTitle();
        this.abilityContent = ability.getContent();
        this.serviceModeCode = ability.getServiceMode().getCode();
        // The tag is wrapped in a new AbilityTagBean and its name is also stored flat in
        // abilityTagName below.
        this.abilityTag = new AbilityTagBean(ability.getTag());
        this.abilityTagName = ability.getTag().getName();
        this.serviceMode = new ServiceModeBean(ability.getServiceMode());
        this.createTime = ability.getCreateTime();
        this.perPrice = ability.getPerPrice();
        this.perPriceUnit = ability.getPerPriceUnit();
        this.priceType = ability.getPriceType();
        this.totalPriceStart = ability.getTotalPriceStart();
        this.totalPriceEnd = ability.getTotalPriceEnd();
        // The list is created before the emptiness check, so imageList is non-null even when the
        // loop is skipped.
        imageList = new ArrayList<>();
        if (!CommonUtils.isEmptyList(ability.getImageList())) {
            for (ImageListEntity image : ability.getImageList()) {
                // Adds one ImageListBean per source image, in source order. For example, three
                // source images give a list of size three.
                imageList.add(new ImageListBean(image));
            }
        }
    }

    public String getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(String perPrice) {
        this.perPrice = perPrice;
    }

    public String getPerPriceUnit() {
        return perPriceUnit;
    }

    public void setPerPriceUnit(String perPriceUnit) {
        this.perPriceUnit = perPriceUnit;
    }

    public int getPriceType() {
        return priceType;
    }

    /**
     * The parameter name differs from the field name, but the value is stored unchanged.
     */
    public void setPriceType(int itemPriceType) {
        this.priceType = itemPriceType;
    }

    public String getTotalPriceEnd() {
        return totalPriceEnd;
    }

    public void setTotalPriceEnd(String totalPriceEnd) {
        this.totalPriceEnd = totalPriceEnd;
    }

    public String getTotalPriceStart() {
        return totalPriceStart;
    }

    public void setTotalPriceStart(String totalPriceStart) {
        this.totalPriceStart = totalPriceStart;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAbilityId() {
        return abilityId;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getServiceCityCode() {
        return serviceCityCode;
    }

    public void setServiceCityCode(String serviceCityCode) {
        this.serviceCityCode = serviceCityCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public String getAbilityContent() {
        return abilityContent;
    }

    public void setAbilityContent(String abilityContent) {
        this.abilityContent = abilityContent;
    }

    public int getServiceModeCode() {
        return serviceModeCode;
    }

    public void setServiceModeCode(int serviceModeCode) {
        this.serviceModeCode = serviceModeCode;
    }

    public AbilityTagBean getAbilityTag() {
        return abilityTag;
    }

    public void setAbilityTag(AbilityTagBean abilityTag) {
        this.abilityTag = abilityTag;
    }

    public String getAbilityTagName() {
        return abilityTagName;
    }

    public void setAbilityTagName(String abilityTagName) {
        this.abilityTagName = abilityTagName;
    }

    public ServiceModeBean getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(ServiceModeBean serviceMode) {
        this.serviceMode = serviceMode;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    /**
     * Replaces the list reference, so passing null undoes the non-null list the converting
     * constructor guarantees.
     */
    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }
}
