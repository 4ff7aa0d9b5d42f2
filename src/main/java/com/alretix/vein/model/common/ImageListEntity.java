/*
 * Serializable holder for one image's id and URL, readable through getters only.
 */
package com.alretix.vein.model.common;

import java.io.Serializable;

/**
 * 图片列表数据对象
 *
 */

public class ImageListEntity implements Serializable {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
