/*
 * Content types for uploads; getName gives the MIME text HttpClient parses for the multipart file
 * part.
 */
package com.alretix.android.yuri.net;

import java.io.Serializable;

public enum MediaTypeEnum implements Serializable {

    PNG("image/png");

    private String name;

    String getName() {
        return name;
    }

    MediaTypeEnum(String name) {
        this.name = name;
    }
}
