/*
 * Holds an ability count and an ability list, exposed through getters only. It matches the
 * hot-word group holder minus the hot-word name and id.
 */
package com.alretix.vein.model.discover;

import com.alretix.vein.model.common.AbilityEntity;

import java.io.Serializable;
import java.util.List;

public class PlatformRecommendListEntity implements Serializable {

    private int abilityCount;
    private List<AbilityEntity> abilityList;

    public int getAbilityCount() {
        return abilityCount;
    }

    public List<AbilityEntity> getAbilityList() {
        return abilityList;
    }

}
