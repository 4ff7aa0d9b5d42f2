/*
 * Serializable record of an uploaded image: id, creation time, type, thumbnail and original URLs,
 * owner and linked object id, readable through getters only.
 */
package com.alretix.vein.model.common;

import java.io.Serializable;

public class UploadImageResponseEntity implements Serializable {

    private String id;
    private String createTime;//  创建时间
    private int imageType; //  图片类型
    private String thumbnailUrl; //  缩略图
    private String imageUrl;// 原图


    /**
     * creator and modelId are primitive longs, so absent values read as 0, whereas the String id
     * reads as null.
     */
    private long creator; //  图片的创建人,这里是所属者
    private long modelId; //  关联对象的Id


    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getImageType() {
        return imageType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getCreator() {
        return creator;
    }

    public long getModelId() {
        return modelId;
    }
}
