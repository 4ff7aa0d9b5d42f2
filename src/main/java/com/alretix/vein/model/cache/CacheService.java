/*
 * Builds HttpRequest descriptions for cached data: the secret token, the hot-word list and its
 * detail pages, and the version check. Each method only builds the request.
 */
package com.alretix.vein.model.cache;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

public class CacheService {

    private CacheService() {

    }

    /**
     * 获取 Secret
     */
    public static HttpRequest getSecret() {
        // Marked with setGetSecret, unlike the other requests here.
        return new HttpRequest(HttpMethodEnum.GET, "userLogin/getToken.json").setGetSecret();
    }

    /**
     * 获取热搜词
     * @param updateTime 最后更新时间
     */
    public static HttpRequest getHotWordList(String updateTime) {
        // updateTime is passed through unchanged, as the last update time the caller holds.
        return new HttpRequest(HttpMethodEnum.GET, "vein/user/getHotWordsList.json")
                .param("updateTime", updateTime);
    }

    /**
     * 获取热点词详情
     * @param phone 电话
     * @param hotWordId 热词id
     * @param pageIndex 页码
     * @param pageSize 页大小
     */
    public static HttpRequest getHotWordDetail(String phone, String hotWordId, int pageIndex, int pageSize) {
        // Paging values go out as given, with no range check here.
        return new HttpRequest(HttpMethodEnum.GET, "vein/ability/getHotWordsDetailAll.json")
                .param("userPhone", phone)
                .param("hotWordsId", hotWordId)
                .param("pageIndex", pageIndex)
                .param("pageSize", pageSize);
    }

    public static HttpRequest getVersionInfo() {
        // Sends device type 0 and a version code and name fixed in this method, not read from the
        // build.
        return new HttpRequest(HttpMethodEnum.GET, "system/version.json")
                .param("deviceType", 0)
                .param("versionCode", String.valueOf(19))
                .param("version", "1.1.8");
    }
}
