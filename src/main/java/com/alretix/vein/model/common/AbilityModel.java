package com.alretix.vein.model.common;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

/**
 * 服务能力Model
 */
public class AbilityModel {
    /**
     * 获取列表留言
     */
    public static final int TYPE_COMMENT = 0;
    /**
     * 获取服务评价
     */
    public static final int TYPE_EVALUATION = 1;

    /**
     * This class holds only static request builders, so it has no instances.
     */
    private AbilityModel() {

    }

    /**
     * <p>
     * getAbilityDetail<br/>
     * <p>
     * api:vein/ability/getAbilityDetail
     *
     * @param abilityId        服务能力Id
     * @param isGetCommentCount 是否获取评论评价数量
     */
    public static HttpRequest getAbilityDetail(String abilityId, boolean isGetCommentCount) {
        return new HttpRequest(HttpMethodEnum.GET, "vein/ability/getAbilityDetail.json")
                .param("abilityId", abilityId)
                .param("isGetCommentCount", isGetCommentCount);
    }

    /**
     * <p>
     * getAbilityMessageComment<br/>
     * <p>
     * api:vein/ability/getAbilityComment
     *
     * @param abilityId  Ability Entity Id
     * @param pageIndex  页标索引
     * @param type       type TYPE_COMMENT 评论 TYPE_EVALUATION 评价
     * @param pageSize   页码规模
     */
    public static HttpRequest getAbilityMessageComment(String abilityId, int pageIndex, int type, int pageSize) {
        // type is sent as a string while pageIndex and pageSize go as ints. Pass TYPE_COMMENT or
        // TYPE_EVALUATION.
        return new HttpRequest(HttpMethodEnum.GET, "vein/ability/getAbilityComment.json")
                .param("abilityId", abilityId)
                .param("pageIndex", pageIndex)
                .param("pageSize", pageSize)
                .param("type", String.valueOf(type));
    }

    /**
     * <p>
     * addAbilityMessage<br/>
     * <p>
     * api:vein/ability/addAbilityComment
     *
     * @param abilityId AbilityId
     * @param content   评论内容
     */
    public static HttpRequest addAbilityMessage(String abilityId, String content) {
        // Uses POST because it adds a comment, while the read endpoints here use GET.
        return new HttpRequest(HttpMethodEnum.POST, "vein/ability/addAbilityComment.json")
                .param("abilityId", abilityId)
                .param("content", content);
    }

    /**
     * <p>
     * getAbilityList<br/>
     * <p>
     * api:vein/ability/getAbilityList
     *
     * @param queryUserId Query User Id
     * @param queryPhone  Query Phone
     * @param queryImId   Query Im Id
     */
    public static HttpRequest getAbilityList(String queryUserId, String queryPhone, String queryImId) {
        // All three query keys are set on every call, whichever of them identifies the user.
        return new HttpRequest(HttpMethodEnum.GET, "vein/ability/getAbilityList.json")
                .param("queryUserId", queryUserId)
                .param("queryPhone", queryPhone)
                .param("queryImId", queryImId);
    }
}
