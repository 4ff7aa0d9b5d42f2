/*
 * Static factory for GET requests that fetch need lists for a user identified by phone number. The
 * private constructor blocks instantiation. Each method builds a new HttpRequest from a relative
 * path, chains a param call for each argument, and returns the built request to the caller.
 */
package com.alretix.vein.model.discover;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

public class NeedRecommendService {

    private NeedRecommendService() {
    }

    /**
     * Takes only the phone and sends no paging parameters, unlike the two paged builders below.
     */
    public static HttpRequest getUrgencyNeedList(String userPhone) {
        return new HttpRequest(HttpMethodEnum.GET, "vein/need/getUrgencyNeedList.json")
            .param("userPhone", userPhone);
    }

    public static HttpRequest getExclusiveNeedList(String userPhone, int pageIndex, int pageSize) {
        return new HttpRequest(HttpMethodEnum.GET, "vein/need/relatedTome.json")
            .param("userPhone", userPhone)
            .param("pageIndex", pageIndex)
            .param("pageSize", pageSize);
    }

    /**
     * Paged counterpart of getUrgencyNeedList, which targets a separate path, with the page index
     * and size passed through unchanged.
     */
    public static HttpRequest getMoreUrgencyNeedList(String userPhone, int pageIndex, int pageSize) {
        return new HttpRequest(HttpMethodEnum.GET, "vein/need/getUrgencyNeedAllList.json")
            .param("userPhone", userPhone)
            .param("pageIndex", pageIndex)
            .param("pageSize", pageSize);
    }

}
