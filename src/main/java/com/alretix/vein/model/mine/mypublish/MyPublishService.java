/*
 * Builds the HTTP requests that the "my publish" screens use to list, create, edit, take down and
 * delete published abilities and needs, and to upload or remove need images. Every method is
 * static and keeps no state: it creates an HttpRequest with a fixed method and a relative endpoint
 * path, chains one param call per value, and returns the request to the caller. Abilities are
 * priced either per unit or as a total price range. Adding and editing therefore each have two
 * variants that share one endpoint and differ only in the price keys. The image upload is the only
 * multipart PUT.
 */
package com.alretix.vein.model.mine.mypublish;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.android.yuri.net.MediaTypeEnum;
import com.alretix.vein.app.net.HttpRequest;

import java.io.File;

public class MyPublishService {

    /**
     * The constructor is private so the class is never instantiated and serves only as a holder
     * for static request factories.
     */
    private MyPublishService() {

    }

    /**
     * No parameters are attached; the request is a bare POST to the tag tree endpoint.
     */
    public static HttpRequest getAbilityTagTree() {
        return new HttpRequest(HttpMethodEnum.POST, "vein/ability/getAbilityTagTree.json");
    }

    public static HttpRequest postDeleteAbility(String abilityId) {
        return new HttpRequest(HttpMethodEnum.POST, "vein/ability/deleteAbilityDetail.json")
                .param("abilityId", abilityId);
    }

    /**
     * The argument goes out under the key abilityId, the same key postDeleteAbility uses, so the
     * value passed here is an ability id whatever the parameter is called.
     */
    public static HttpRequest postSoldOutAbility(String needId) {
        return new HttpRequest(HttpMethodEnum.POST, "vein/ability/underCarriageAbility.json")
                .param("abilityId", needId);
    }

    public static HttpRequest deleteRequirementImage(String id, String url) {
        return new HttpRequest(HttpMethodEnum.POST, "user/rmImage.json")
                .param("type", id)
                .param("id", url);
    }

    public static HttpRequest postDeleteRequirement(String needId) {
        return new HttpRequest(HttpMethodEnum.POST, "vein/need/deleteNeed.json")
                .param("needId", needId);
    }

    /**
     * Edits an ability priced per unit, so perPrice and perPriceUnit are sent and the total-price
     * keys are absent. id selects the record to update. priceType is forwarded unchanged and is
     * not checked against the variant called, so the caller must keep it consistent with the
     * per-unit fields.
     */
    public static HttpRequest editPublishAbility(String id,
                                                 String abilityContent,
                                                 String abilityTagId,
                                                 String phone,
                                                 String abilityName,
                                                 int priceType,
                                                 String perPrice,
                                                 String perPriceUnit,
                                                 String serviceCityCode,
                                                 String serviceModeCode,
                                                 String type,
                                                 String userId) {

        return new HttpRequest(HttpMethodEnum.POST, "vein/ability/updateAbilityDetail.json")
                .param("id", id)
                .param("abilityContent", abilityContent)
                .param("abilityTagId", abilityTagId)
                .param("phone", phone)
                .param("abilityName", abilityName)
                .param("priceType", priceType)
                .param("perPrice", perPrice)
                .param("perPriceUnit", perPriceUnit)
                .param("serviceCityCode", serviceCityCode)
                .param("serviceModeCode", serviceModeCode)
                .param("type", type)
                .param("userId", userId);
    }

    /**
     * Uses the same endpoint and keys as editPublishAbility, except that totalPriceStart and
     * totalPriceEnd replace perPrice and perPriceUnit. Both bounds are passed as strings with no
     * check here that start is not above end.
     */
    public static HttpRequest editPublishTotalPriceAbility(String id, String abilityContent, String abilityTagId, String phone, String abilityName, int priceType, String totalPriceStart, String totalPriceEnd,
                                                           String serviceCityCode, String serviceModeCode, String type, String userId) {
        return new HttpRequest(HttpMethodEnum.POST, "vein/ability/updateAbilityDetail.json")
                .param("id", id)
                .param("abilityContent", abilityContent)
                .param("abilityTagId", abilityTagId)
                .param("phone", phone)
                .param("abilityName", abilityName)
                .param("priceType", priceType)
                .param("totalPriceStart", totalPriceStart)
                .param("totalPriceEnd", totalPriceEnd)
                .param("serviceCityCode", serviceCityCode)
                .param("serviceModeCode", serviceModeCode)
                .param("type", type)
                .param("userId", userId);
    }

    /**
     * Sends the same keys as postPublishRequirement plus id, which selects the need to update;
     * isVisible and status are strings passed through as given.
     */
    public static HttpRequest editPublishRequirement(String id, String abilityTagId, String cityCode, String content, String expiryDate, String isVisible, String status, String needName, String userId) {

        return new HttpRequest(HttpMethodEnum.POST, "vein/need/updateNeed.json")
                .param("id", id)
                .param("abilityTagId", abilityTagId)
                .param("cityCode", cityCode)
                .param("content", content)
                .param("expiryDate", expiryDate)
                .param("isVisible", isVisible)
                .param("status", status)
                .param("needName", needName)
                .param("userId", userId);
    }

    /**
     * Lists abilities filtered by user id and phone. Unlike postMyPublishRequirement it carries no
     * pageIndex or pageSize, so no paging is requested.
     */
    public static HttpRequest postMyPublishAbility(String queryUserId,
                                                   String queryPhone) {

        return new HttpRequest(HttpMethodEnum.POST, "vein/ability/getAbilityList.json")
                .param("queryUserId", queryUserId)
                .param("queryPhone", queryPhone);
    }

    /**
     * Creates an ability priced per unit. It sends the same keys as editPublishAbility except id,
     * because the record does not exist yet.
     */
    public static HttpRequest postPublishAbility(String abilityContent, String abilityTagId, String phone, String abilityName, int priceType, String perPrice, String perPriceUnit, String serviceCityCode, String serviceModeCode, String type, String userId) {
        return new HttpRequest(HttpMethodEnum.POST, "vein/ability/addAbilityDetail.json")
                .param("abilityContent", abilityContent)
                .param("abilityTagId", abilityTagId)
                .param("phone", phone)
                .param("abilityName", abilityName)
                .param("serviceCityCode", serviceCityCode)
                .param("priceType", priceType)
                .param("perPrice", perPrice)
                .param("perPriceUnit", perPriceUnit)
                .param("serviceModeCode", serviceModeCode)
                .param("type", type)
                .param("userId", userId);
    }

    /**
     * Total-price counterpart of postPublishAbility: it posts to the same addAbilityDetail
     * endpoint with totalPriceStart and totalPriceEnd in place of the per-unit pair.
     */
    public static HttpRequest postPublishTotalPriceAbility(String abilityContent, String abilityTagId, String phone, String abilityName, int priceType, String totalPriceStart, String totalPriceEnd, String serviceCityCode, String serviceModeCode, String type, String userId) {
        return new HttpRequest(HttpMethodEnum.POST, "vein/ability/addAbilityDetail.json")
                .param("abilityContent", abilityContent)
                .param("abilityTagId", abilityTagId)
                .param("phone", phone)
                .param("abilityName", abilityName)
                .param("serviceCityCode", serviceCityCode)
                .param("priceType", priceType)
                .param("totalPriceEnd", totalPriceEnd)
                .param("totalPriceStart", totalPriceStart)
                .param("serviceModeCode", serviceModeCode)
                .param("type", type)
                .param("userId", userId);
    }

    /**
     * Creates a need; expiryDate, isVisible and status are sent as strings with no parsing or
     * validation in this method.
     */
    public static HttpRequest postPublishRequirement(String abilityTagId, String cityCode,
                                                     String content, String expiryDate,
                                                     String isVisible, String status,
                                                     String needName, String userId) {

        return new HttpRequest(HttpMethodEnum.POST, "vein/need/addNeed.json")
                .param("abilityTagId", abilityTagId)
                .param("cityCode", cityCode)
                .param("content", content)
                .param("expiryDate", expiryDate)
                .param("isVisible", isVisible)
                .param("status", status)
                .param("needName", needName)
                .param("userId", userId);
    }

    public static HttpRequest postRequirementImage(String abilityTagFilePath, String imgHeight, String imgId,
                                                   String imgWidth, String needId, String objId, String objType, String type) {
        // new File only wraps the path and does not touch the disk, so a missing or unreadable
        // file is not detected at this point.
        File abilityTagFile = new File(abilityTagFilePath);
        // Uploads the file with a PUT and PNG media type under the multipart field name files, and
        // also sends the local path itself as the filePath parameter.
        return new HttpRequest(HttpMethodEnum.PUT, "user/addSrc.json",
                MediaTypeEnum.PNG, "files", abilityTagFile)
                .param("filePath", abilityTagFilePath)
                .param("height", imgHeight)
                .param("id", imgId)
                .param("width", imgWidth)
                .param("userId", needId)
                .param("imId", objId)
                .param("imgType", objType)
                .param("url", objType);
    }

    /**
     * Requests one page of the user's needs; pageIndex and pageSize are sent as given, with no
     * range check.
     */
    public static HttpRequest postMyPublishRequirement(String queryUserId, int pageIndex, int pageSize) {
        return new HttpRequest(HttpMethodEnum.POST, "vein/need/getNeedList.json")
                .param("queryUserId", queryUserId)
                .param("pageIndex", pageIndex)
                .param("pageSize", pageSize);
    }

    /**
     * Posts a reduced need carrying only content, reward, user and validity to its own
     * addSimpleNeed endpoint rather than to addNeed.
     */
    public static HttpRequest postAddSimpleNeed(String content, String reward, String userId, String validity) {
        return new HttpRequest(HttpMethodEnum.POST, "vein/need/addSimpleNeed.json")
                .param("content", content)
                .param("reward", reward)
                .param("userId", userId)
                .param("validity", validity);
    }
}
