/*
 * Serializable model of a service ability with its text, images, tag, service mode, owner, counts
 * and pricing fields. Most getters return a field unchanged under a shorter name, while getId and
 * getPriceDescription derive their values.
 */
package com.alretix.vein.model.common;

import android.text.TextUtils;

import com.alretix.vein.model.common.ability.ServiceModeEntity;

import java.io.Serializable;
import java.util.List;

import unnamed.CommonUtils;

public class AbilityEntity implements Serializable {
    private String abilityId;
    private String abilityName;
    private String abilityContent;
    private List<String> abilityIconList;
    private List<ImageListEntity> imageList;
    private AbilityTagEntity abilityTag;
    private ServiceModeEntity serviceMode;
    private FriendEntity abilityOwner;
    private String createTime;
    private String messageCount;
    private String evaluationCount;

    /**
     * priceType is boxed so that a missing value is null, and getPriceDescription checks for that
     * before switching on it.
     */
    private Integer priceType;
    private String perPrice;
    private String perPriceUnit;
    private String totalPriceStart;
    private String totalPriceEnd;
    private String id;


    public String getId() {
        // Prefers abilityId and falls back to id when CommonUtils.isEmptyString reports abilityId
        // empty, so data carrying the id under either name resolves to one value.
        return CommonUtils.isEmptyString(abilityId) ? id : abilityId;
    }

    public String getTitle() {
        return abilityName;
    }

    public String getContent() {
        return abilityContent;
    }

    public List<String> getIconList() {
        return abilityIconList;
    }

    public List<ImageListEntity> getImageList() {
        return imageList;
    }

    public AbilityTagEntity getTag() {
        return abilityTag;
    }

    public ServiceModeEntity getServiceMode() {
        return serviceMode;
    }

    public FriendEntity getOwner() {
        return abilityOwner;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public String getEvaluationCount() {
        return evaluationCount;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public String getPerPrice() {
        return perPrice;
    }

    public String getPerPriceUnit() {
        return perPriceUnit;
    }

    public String getTotalPriceStart() {
        return totalPriceStart;
    }

    public String getTotalPriceEnd() {
        return totalPriceEnd;
    }

    /**
     * Builds display text from the price fields and returns "" rather than null whenever the
     * needed data is missing.
     */
    public String getPriceDescription() {
        if (priceType == null) {
            return "";
        }

        // Type 2 uses perPrice and its unit; every other non-null type, including unknown ones,
        // falls through to the start-end range.
        switch (priceType) {
            case 2: {
                // Example: perPrice "12.00" with unit "/h" gives "12/h"; "12.50" is left
                // unchanged, and a null unit adds nothing.
                return TextUtils.isEmpty(perPrice) ? "" : perPrice.replace(".00", "") + (perPriceUnit == null ? "" : perPriceUnit);
            }
            default: {
                // Both ends must be non-empty, and every ".00" is removed from the joined string,
                // so "100.00" and "200.00" give "100-200".
                if (!TextUtils.isEmpty(totalPriceStart) && !TextUtils.isEmpty(totalPriceEnd)) {
                    return (totalPriceStart + "-" + totalPriceEnd).replace(".00", "");
                } else {
                    return "";
                }
            }
        }
    }
}
