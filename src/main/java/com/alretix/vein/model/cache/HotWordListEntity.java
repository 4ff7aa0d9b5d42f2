/*
 * Serializable response holding a list of hot words and the update time that goes with it.
 */
package com.alretix.vein.model.cache;

import java.io.Serializable;
import java.util.List;

public class HotWordListEntity implements Serializable {

    private List<HotWordEntity> hotWordsList;

    private String updateTime;

    public List<HotWordEntity> getHotWordsList() {
        return hotWordsList;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
