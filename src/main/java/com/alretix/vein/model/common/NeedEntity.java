/*
 * Serializable snapshot of one need: title, description, icons, images, tag, reward, expiry,
 * service city and mode, owner, status and visibility, all read through getters with no setters.
 * Several getters rename their field, for example getTitle returns needName, getTag returns
 * abilityTag and getOwner returns needOwner.
 */
package com.alretix.vein.model.common;

import com.alretix.vein.model.common.ability.ServiceModeEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 需求信息数据对象
 */

public class NeedEntity implements Serializable {
    private String needId;
    private String isVisible;
    private String needName;
    private ServiceModeEntity serviceMode;
    /**
     * Primitive int, so an unset code reads as 0 rather than null; ServiceModeEntity keeps its
     * city code as a String instead.
     */
    private int serviceCityCode;
    private String expiryDate;
    /**
     * abilityTagName has no getter, so only the abilityTag object is exposed, through getTag.
     */
    private String abilityTagName;
    //标签项目
    private AbilityTagEntity abilityTag;
    private List<String> needIconList;
    private String content;
    private String reward;
    /**
     * Raw int with no named constants in this class; an unset status reads as 0.
     */
    private int status;//状态
    private List<ImageListEntity> imageList;
    private FriendEntity needOwner;


    public String getId() {
        return needId;
    }

    /**
     * 需求标题
     */
    public String getTitle() {
        return needName;
    }

    /**
     * 需求描述
     */
    public String getContent() {
        return content;
    }

    /**
     * 图标数据
     */
    public List<String> getIconList() {
        return needIconList;
    }

    public List<ImageListEntity> getImageList() {
        return imageList;
    }

    /**
     * 领域话题标签
     */
    public AbilityTagEntity getTag() {
        return abilityTag;
    }

    /**
     * 报酬
     */
    public String getReward() {
        return reward;
    }

    /**
     * 到期时间
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * 服务城市代码
     */
    public int getServiceCityCode() {
        return serviceCityCode;
    }

    /**
     * 服务方式
     */
    public ServiceModeEntity getServiceMode() {
        return serviceMode;
    }

    /**
     * 求助人信息
     */
    public FriendEntity getOwner() {
        return needOwner;
    }

    /**
     * 求助状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 是否可见
     *
     */
    public String getIsVisible (){
        return isVisible;
    }
}
