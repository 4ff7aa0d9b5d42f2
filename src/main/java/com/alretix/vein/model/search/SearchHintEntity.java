/*
 * Serializable, read-only holder pairing a search keyword with the hint text shown for it.
 */
package com.alretix.vein.model.search;

import java.io.Serializable;

public class SearchHintEntity implements Serializable {
    private String keyword;
    private String searchHint;

    public String getKeyword() {
        return keyword;
    }

    public String getSearchHint() {
        return searchHint;
    }

}
