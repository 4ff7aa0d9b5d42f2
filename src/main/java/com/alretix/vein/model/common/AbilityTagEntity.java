package com.alretix.vein.model.common;

import java.io.Serializable;

/**
 * Ability tag (field of abilities and needs): {id, name}.
 */
public class AbilityTagEntity implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
