/*
 * Serializable service mode whose code uses the same 0, 1, 2 meanings as AbilityConstant's
 * SERVICE_MODE constants; cityCode is a String.
 */
package com.alretix.vein.model.common.ability;

import java.io.Serializable;

/**
 * 服务方式
 */

public class ServiceModeEntity implements Serializable{

    private int code; //0在线咨询，1线下服务，2在线线下
    private String cityName; //城市名
    private String cityCode; //城市代码

    public int getCode() {
        return code;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
