/*
 * Static factory for GET requests that fetch ability recommendations for a user identified by
 * phone number. The private constructor blocks instantiation. Each method creates a new
 * HttpRequest for one relative path, chains one param per argument, and returns it.
 */
package com.alretix.vein.model.discover;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

public class RecommendService {

    private RecommendService() {
    }

    /**
     * First-page request with no paging parameters. The paged continuation is getPlatformMoreList.
     */
    public static HttpRequest getPlatformList(String userPhone) {
        return new HttpRequest(HttpMethodEnum.GET, "vein/ability/getPlatformRecommendList.json")
            .param("userPhone", userPhone);
    }

    public static HttpRequest getExclusiveList(String userPhone, int pageIndex, int pageSize) {
        return new HttpRequest(HttpMethodEnum.GET, "vein/ability/getExclusiveRecommendList.json")
            .param("userPhone", userPhone)
            .param("pageIndex", pageIndex)
            .param("pageSize", pageSize);
    }

    /**
     * Sends the same three parameters as getExclusiveList but targets the platform more-list path.
     */
    public static HttpRequest getPlatformMoreList(String userPhone, int pageIndex, int pageSize) {
        return new HttpRequest(HttpMethodEnum.GET, "vein/ability/getPlatformRecommendMore.json")
            .param("userPhone", userPhone)
            .param("pageIndex", pageIndex)
            .param("pageSize", pageSize);
    }


    /**
     * Adds hotWordsId between phone and paging, so results are limited to one hot-word group, such
     * as the id returned by AllPlatformRecommendListEntity.getHotWordsId().
     */
    public static HttpRequest getPlatformListByHotWord(String userPhone, String hotWordsId, int pageIndex, int pageSize) {
        return new HttpRequest(HttpMethodEnum.GET, "vein/ability/getHotWordsDetail.json")
                .param("userPhone", userPhone)
                .param("hotWordsId", hotWordsId)
                .param("pageIndex", pageIndex)
                .param("pageSize", pageSize);
    }
}
