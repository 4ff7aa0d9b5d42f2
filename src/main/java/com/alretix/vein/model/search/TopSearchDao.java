/*
 * Builds SQLHelper descriptions for a top search table split by type. Unlike the history table,
 * rows carry no key or time, so insert always adds a row and repeated inserts duplicate text
 * unless the type is cleared first. getList asks for no ordering, so the database decides the
 * order of the texts.
 */
package com.alretix.vein.model.search;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.DBMethodEnum;
import com.alretix.android.yuri.db.SQLHelper;

import java.util.HashMap;
import java.util.Map;

public class TopSearchDao {
    private TopSearchDao() {
    }

    public static SQLHelper getList(@SearchConstant.Type int type) {
        return new SQLHelper(DBMethodEnum.SELECT, "t_top_search")
                .setQueryFields("content")
                .setWhereClause("type = ?")
                .setWhereArgs(String.valueOf(type));
    }

    public static SQLHelper clear(@SearchConstant.Type int type) {
        return new SQLHelper(DBMethodEnum.DELETE, "t_top_search")
                .setWhereClause("type = ?")
                .setWhereArgs(String.valueOf(type));
    }

    public static SQLHelper insert(@SearchConstant.Type int type, @NonNull String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("content", content);
        return new SQLHelper(DBMethodEnum.INSERT, "t_top_search").setContentValues(map);
    }
}
