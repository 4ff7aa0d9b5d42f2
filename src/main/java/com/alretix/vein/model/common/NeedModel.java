package com.alretix.vein.model.common;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

/**
 * 需求协议模块
 */

public class NeedModel {

    /**
     * Static request factories only; not instantiated.
     */
    private NeedModel(){}

    /**
     * 获得需求详情
     *
     * @param needId 需求ID
     * @param isGetCommentCount true表示需要获取评论数量
     * @return HttpRequest
     */
    public static HttpRequest getNeedDetail(String needId, boolean isGetCommentCount){
        // isGetCommentCount is sent as a boolean parameter; true asks for the comment count as
        // well.
        return new HttpRequest(HttpMethodEnum.GET,"vein/need/getNeedDetail.json")
                .param("needId", needId)
                .param("isGetCommentCount", isGetCommentCount);
    }

    /**
     * 获取需求评论
     *
     * @param needId 需求ID
     * @param pageIndex 页码
     * @param pageSize  每页最多数据量
     * @return HttpRequest
     */
    public static HttpRequest getNeedComment(String needId, int pageIndex, int pageSize){
        return new HttpRequest(HttpMethodEnum.GET,"vein/need/getNeedComment.json")
                .param("needId", needId)
                .param("pageIndex", pageIndex)
                .param("pageSize", pageSize);
    }

    /**
     * 添加需求评论
     *
     * @param needId needId
     * @param content content
     * @return HttpRequest
     */
    public static HttpRequest addNeedMessage(String needId, String content) {
        // Posts a comment on the need. Only needId and content are sent; no user id is passed
        // here.
        return new HttpRequest(HttpMethodEnum.POST,"vein/need/addNeedComment.json")
                .param("needId", needId)
                .param("content", content);
    }

    /**
     * 获取需求 列表
     *
     * @param queryUserId 要查询的用户ID
     * @param queryImId 要查询的用户的IM ID
     * @param pageIndex 页码
     * @param pageSize 每页最多数据量
     * @return HttpRequest
     */
    public static HttpRequest getNeedList(String queryUserId, String queryImId, int pageIndex, int pageSize){
        // pageIndex is converted to a String before being added, while pageSize goes in as an int.
        // Both end up as request parameters.
        return new HttpRequest(HttpMethodEnum.GET,"vein/need/getNeedList.json")
                .param("queryUserId", queryUserId)
                .param("queryImId", queryImId)
                .param("pageIndex", String.valueOf(pageIndex))
                .param("pageSize", pageSize);
    }
}
