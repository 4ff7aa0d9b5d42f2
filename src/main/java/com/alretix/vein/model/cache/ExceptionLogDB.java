/*
 * Builds an INSERT into t_exception_log that records a type code, the current user id and the
 * message text.
 */
package com.alretix.vein.model.cache;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.DBMethodEnum;
import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.vein.app.App;

import java.util.HashMap;
import java.util.Map;

public class ExceptionLogDB {

    /**
     * Type code for crash entries.
     */
    public static final int TYPE_CRASH = 100;

    private ExceptionLogDB() {

    }

    public static SQLHelper insert(int type, @NonNull String content) {
        // A null App.userId is stored as an empty string, so logs written before login still get a
        // non-null user id.
        String userId = App.userId == null ? "" : App.userId;
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("userId", userId);
        params.put("content", content);
        return new SQLHelper(DBMethodEnum.INSERT, "t_exception_log").setContentValues(params);
    }
}
