/*
 * Holds a need count and a list of needs, exposed through getters only. The count is stored apart
 * from the list and is not computed from its size.
 */
package com.alretix.vein.model.discover;

import com.alretix.vein.model.common.NeedEntity;

import java.io.Serializable;
import java.util.List;

public class UrgencyNeedListEntity implements Serializable {

    private int needCount;
    private List<NeedEntity> needList;

    public int getNeedCount() {
        return needCount;
    }

    public List<NeedEntity> getNeedList() {
        return needList;
    }

}
