/*
 * Static factory for keyword-search requests over abilities and needs. The private constructor
 * blocks instantiation. Each builder creates a POST HttpRequest, attaches the phone, the search
 * word, the page index and the page size in that order, and returns it.
 */
package com.alretix.vein.model.discover;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

public class SearchResultService {

    private SearchResultService() {
    }

    /**
     * 根据关键词搜索能力
     *
     * @param word      搜索字段
     */
    public static HttpRequest postAbilitySearch(String userPhone, String word, int pageIndex, int pageSize) {
        return new HttpRequest(HttpMethodEnum.POST, "vein/ability/searchAbilityByWord.json")
            .param("userPhone", userPhone)
            .param("word", word)
            .param("pageIndex", pageIndex)
            .param("pageSize", pageSize);
    }

    /**
     * 根据关键词搜需求
     *
     * @param word      搜索字段
     */
    public static HttpRequest postNeedSearch(String userPhone, String word, int pageIndex, int pageSize) {
        // Same parameter set as postAbilitySearch; only the path under the need section differs.
        return new HttpRequest(HttpMethodEnum.POST, "vein/need/searchNeedByWord.json")
            .param("userPhone", userPhone)
            .param("word", word)
            .param("pageIndex", pageIndex)
            .param("pageSize", pageSize);
    }

}
