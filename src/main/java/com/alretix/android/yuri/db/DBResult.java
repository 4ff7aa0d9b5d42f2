/*
 * Target shape for deserializing query rows as a list named queryResult.
 */
package com.alretix.android.yuri.db;

import java.util.List;

public class DBResult<T> {

    private List<T> queryResult;

    public List<T> getQueryResult() {
        return queryResult;
    }
}
