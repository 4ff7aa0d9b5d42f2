/*
 * Holds the outcome of one database operation: either a query's rows or an execute statement's
 * numeric result, depending on the constructor used. The other field keeps its default value (a
 * null list or 0), and hasQueryResult is false for both a null list and an empty one.
 */
package com.alretix.vein.app.db;

import java.util.List;

public class DBCall<T> {

    private List<T> queryResult;

    private long execResult;

    public DBCall(List<T> queryResult) {
        this.queryResult = queryResult;
    }

    public DBCall(long execResult) {
        this.execResult = execResult;
    }

    public long getExecResult() {
        return execResult;
    }

    public List<T> getQueryResult() {
        return queryResult;
    }

    public boolean hasQueryResult() {
        return queryResult != null && !queryResult.isEmpty();
    }
}
