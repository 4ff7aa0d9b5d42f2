/*
 * Holds one published requirement as plain fields, with getters only and no setters. The
 * no-argument constructor leaves every field at its default. The other constructor copies a
 * NeedEntity field by field, and the optional parts stay null when the need lacks them, so readers
 * of the tag, service mode and image list must check for null.
 */
package com.alretix.vein.model.mine.mypublish;

import com.alretix.vein.model.common.AbilityTagEntity;
import com.alretix.vein.model.common.ImageListEntity;
import com.alretix.vein.model.common.NeedEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A requirement (need) the user published, as listed under My publish and edited on the publish
 * screen.
 */
public class RequirementEntity implements Serializable {

    private String needId;
    private String needName;
    private String content;
    /**
     * yyyy-MM-dd.
     */
    private String expiryDate;
    /**
     * "0" public, "1" private.
     */
    private String isVisible;
    private String abilityTagId;
    private String abilityTagName;
    private String cityCode;
    /**
     * The service mode and image types come from MyPublishAbilityEntity, so a requirement and an
     * ability share one shape for those parts.
     */
    private MyPublishAbilityEntity.ServiceModeBean serviceMode;
    /**
     * 1 published, 2 off the shelf.
     */
    private int status;
    private List<MyPublishAbilityEntity.ImageListBean> imageList;

    public RequirementEntity() {
    }

    /**
     * Copies a need for editing. The tag, service mode and images are copied when present.
     */
    public RequirementEntity(NeedEntity need) {
        needId = need.getId();
        needName = need.getTitle();
        content = need.getContent();
        expiryDate = need.getExpiryDate();
        isVisible = need.getIsVisible();
        // String.valueOf stores the city code as text; if the code is an object and is null, the
        // field gets the text "null", not a null value.
        cityCode = String.valueOf(need.getServiceCityCode());
        status = need.getStatus();
        AbilityTagEntity tag = need.getTag();
        // Without a tag, both abilityTagId and abilityTagName stay null.
        if (tag != null) {
            abilityTagId = tag.getId();
            abilityTagName = tag.getName();
        }
        if (need.getServiceMode() != null) {
            // The need's service mode is wrapped in a new ServiceModeBean instead of being stored
            // as it is.
            serviceMode = new MyPublishAbilityEntity.ServiceModeBean(need.getServiceMode());
        }
        if (need.getImageList() != null) {
            // The list is rebuilt in source order with one ImageListBean per image. An empty
            // source gives an empty list, while a null source leaves imageList null.
            imageList = new ArrayList<>();
            for (ImageListEntity image : need.getImageList()) {
                imageList.add(new MyPublishAbilityEntity.ImageListBean(image));
            }
        }
    }

    public String getNeedId() {
        return needId;
    }

    public String getNeedName() {
        return needName;
    }

    public String getContent() {
        return content;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public String getAbilityTagId() {
        return abilityTagId;
    }

    public String getAbilityTagName() {
        return abilityTagName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public MyPublishAbilityEntity.ServiceModeBean getServiceMode() {
        return serviceMode;
    }

    public int getStatus() {
        return status;
    }

    public List<MyPublishAbilityEntity.ImageListBean> getImageList() {
        return imageList;
    }
}
