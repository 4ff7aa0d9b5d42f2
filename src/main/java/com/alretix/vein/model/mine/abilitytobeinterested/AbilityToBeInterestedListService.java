/*
 * Static builders for POST requests that list, add and delete the abilities a user marked as
 * wanted. The private constructor blocks instantiation. Add and delete take the same two params,
 * an abilityTagId and a userId.
 */
package com.alretix.vein.model.mine.abilitytobeinterested;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

public class AbilityToBeInterestedListService {

    private AbilityToBeInterestedListService() { }

    /**
     * 请求我的感兴趣能力列表
     */
    public static HttpRequest postAbilityToBeInterestedList(String userId){
        // Takes only the userId, with no paging.
        return new HttpRequest(HttpMethodEnum.POST, "vein/ability/getAbilityWanted.json")
            .param("userId",userId);
    }

    /**
     * 添加我的感兴趣能力标签
     */
    public static HttpRequest postAddAbilityToBeInterestedList(String abilityTagId, String userId){
        // Adds one tag by its id. The list call returns the updated set afterwards.
        return new HttpRequest(HttpMethodEnum.POST,"vein/ability/addAbilityWanted.json")
            .param("abilityTagId",abilityTagId)
            .param("userId",userId);
    }

    /**
     * 删除我的感兴趣能力
     */
    public static HttpRequest postDeleteAbilityToBeInterestedList(String abilityTagId, String userId){
        // Mirrors the add call; only the path differs.
        return new HttpRequest(HttpMethodEnum.POST,"vein/ability/deleteAbilityWanted.json")
            .param("abilityTagId",abilityTagId)
            .param("userId",userId);

    }

}
