/*
 * Serializable hot word with its id; getContent returns the words field.
 */
package com.alretix.vein.model.cache;

import java.io.Serializable;

public class HotWordEntity implements Serializable {

    private String id;
    private String words;

    public String getId() {
        return id;
    }

    public String getContent() {
        return words;
    }
}
