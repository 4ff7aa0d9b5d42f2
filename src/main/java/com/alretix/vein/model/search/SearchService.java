/*
 * Builds GET requests for search endpoints without sending them: one for the hint of a given
 * search type, sent as searchHintType, one for the top search word list.
 */
package com.alretix.vein.model.search;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

public class SearchService {
    private SearchService() {
    }

    public static HttpRequest getSearchHint(@SearchConstant.Type int searchHintType) {
        return new HttpRequest(HttpMethodEnum.GET, "search/getSearchHint.json")
                .param("searchHintType", searchHintType);
    }

    public static HttpRequest getTopSearch() {
        return new HttpRequest(HttpMethodEnum.GET, "search/getTopSearchWordList.json");
    }
}
