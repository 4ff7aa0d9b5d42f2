/*
 * Integer codes for search contexts, with source-only IntDef annotations that let lint check
 * arguments: Type accepts 0 to 2, and DiscoverSearchType accepts 1 and 2, the same numbers as the
 * home ability and need codes.
 */
package com.alretix.vein.model.search;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SearchConstant {
    public static final int HOME_DISCOVER = 0;
    public static final int HOME_DISCOVER_ABILITY = 1;
    public static final int HOME_DISCOVER_NEED = 2;
    public static final int DISCOVER_SEARCH_TYPE_ABILITY = 1;
    public static final int DISCOVER_SEARCH_TYPE_NEED = 2;

    @IntDef({HOME_DISCOVER, HOME_DISCOVER_ABILITY, HOME_DISCOVER_NEED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }


    @IntDef({DISCOVER_SEARCH_TYPE_ABILITY, DISCOVER_SEARCH_TYPE_NEED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DiscoverSearchType {

    }


}
