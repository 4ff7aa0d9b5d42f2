/*
 * Holds one hot-word group: the group's name and id, an ability count, and a list of abilities.
 * The fields are private and have getters but no setters or constructors, so values can only be
 * filled in by reflection or Java deserialization.
 */
package com.alretix.vein.model.discover;

import com.alretix.vein.model.common.AbilityEntity;

import java.io.Serializable;
import java.util.List;

public class AllPlatformRecommendListEntity implements Serializable {

    private String hotWordsName;
    private String hotWordsId;

    /**
     * Kept apart from abilityList, and nothing here ties it to the list's size.
     */
    private int abilityCount;

    private List<AbilityEntity> abilityList;

    public String getHotWordsName() {
        return hotWordsName;
    }

    public String getHotWordsId() {
        return hotWordsId;
    }

    public int getAbilityCount() {
        return abilityCount;
    }

    public List<AbilityEntity> getAbilityList() {
        return abilityList;
    }

}
