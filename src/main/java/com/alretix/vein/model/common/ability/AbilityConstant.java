/*
 * Integer codes for how a service is delivered and how a price is counted; the private constructor
 * prevents instantiation.
 */
package com.alretix.vein.model.common.ability;

/**
 * 职能相关
 */

public class AbilityConstant {

    private AbilityConstant(){}

    //服务方式
    public static final int SERVICE_MODE_NULL = -1;
    public static final int SERVICE_MODE_ONLINE = 0;
    public static final int SERVICE_MODE_OFFLINE = 1;
    public static final int SERVICE_MODE_BOTH = 2;

    //计费类型
    /**价格单位， 1=总价， 2=单价 */
    public static final int PRICE_TYPE_TOTAL = 1;
    public static final int PRICE_TYPE_UNIT = 2;
}
