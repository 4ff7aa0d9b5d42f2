package com.alretix.vein.model.common;

import unnamed.SortableEntity;

/**
 * A fixed row above the friend list, such as new friends or groups. Its sort letters are "@", the
 * marker that sorts before every letter.
 */
public class TopFunctionEntity extends SortableEntity {

    private final String name;
    private final int type;

    public TopFunctionEntity(String name, int type) {
        this.name = name;
        this.type = type;
        setSortLetters("@");
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
