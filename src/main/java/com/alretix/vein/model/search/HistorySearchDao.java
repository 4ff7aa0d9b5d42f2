/*
 * Builds SQLHelper descriptions of queries on a search history table, one set of rows per search
 * type; nothing is executed here, and each method returns a helper for the caller to run. Saving a
 * search goes through replace, which writes a row keyed by type plus text, stamped with the
 * current time, so repeating a search writes the same key again with a newer time. getList reads
 * the texts newest first, getLast reuses that query to reach one row at a fixed offset, and delete
 * and clear remove one entry or a whole type.
 */
package com.alretix.vein.model.search;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.DBMethodEnum;
import com.alretix.android.yuri.db.SQLHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HistorySearchDao {
    private static final int MAX_SEARCH_SIZE = 50;

    private HistorySearchDao() {
    }

    /**
     * Sorting by updateTime descending puts the most recently saved search first.
     */
    public static SQLHelper getList(@SearchConstant.Type int type) {
        return new SQLHelper(DBMethodEnum.SELECT, "t_history_search")
                .setQueryFields("content")
                .setWhereClause("type = ?")
                .setWhereArgs(String.valueOf(type))
                .setOrderByField("updateTime")
                .setDesc(true);
    }

    /**
     * Offset MAX_SEARCH_SIZE - 1 = 49 skips the 49 newest rows, so the result is the 50th newest
     * entry, or no row when the type has fewer than 50.
     */
    public static SQLHelper getLast(@SearchConstant.Type int type) {
        return getList(type).setLimitStart(MAX_SEARCH_SIZE - 1)
                .setLimitSize(1);
    }

    public static SQLHelper clear(@SearchConstant.Type int type) {
        return new SQLHelper(DBMethodEnum.DELETE, "t_history_search")
                .setWhereClause("type = ?")
                .setWhereArgs(String.valueOf(type));
    }

    public static SQLHelper delete(@SearchConstant.Type int type, @NonNull String content) {
        // Rows are keyed by the search type followed by the searched text
        String key = type + content;
        return new SQLHelper(DBMethodEnum.DELETE, "t_history_search")
                .setWhereClause("key = ?")
                .setWhereArgs(key);
    }

    public static SQLHelper replace(@SearchConstant.Type int type, @NonNull String content) {
        // Must match the key built in delete, for example type 1 and "java" give "1java".
        String key = type + content;
        // Milliseconds since the epoch, the value getList sorts by.
        long time = new Date().getTime();
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("type", type);
        map.put("content", content);
        map.put("updateTime", time);
        return new SQLHelper(DBMethodEnum.REPLACE, "t_history_search").setContentValues(map);
    }
}
