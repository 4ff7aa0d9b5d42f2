/*
 * Builds SQLHelper operations on t_hot_word_table: insert one word with its id, delete all rows,
 * and select words and ids.
 */
package com.alretix.vein.model.cache;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.DBMethodEnum;
import com.alretix.android.yuri.db.SQLHelper;

import java.util.HashMap;
import java.util.Map;

public class HotWordDao {

    private HotWordDao() {

    }

    /**
     * 保存热点词
     */
    public static SQLHelper insert(@NonNull String words, @NonNull String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("words", words);
        params.put("id", id);
        return new SQLHelper(DBMethodEnum.INSERT, "t_hot_word_table").setContentValues(params);
    }

    /**
     * 清空
     */
    public static SQLHelper clear() {
        // No where clause is set, so this targets every row; together with insert, a caller can
        // replace the whole cached list.
        return new SQLHelper(DBMethodEnum.DELETE, "t_hot_word_table");
    }

    /**
     * 获取热点词列表
     */
    public static SQLHelper getList() {
        // Only the words and id columns are selected, matching HotWordEntity's fields.
        return new SQLHelper(DBMethodEnum.SELECT, "t_hot_word_table").setQueryFields("words", "id");
    }
}
