/*
 * Holds the settings for opening a versioned SQLite database: a name, a target version, the
 * statements run when the database is first created, and upgrade statements keyed by version.
 * Callers fill it through the public setters, and Database reads it through the package-private
 * getters when it builds its open helper.
 */
package com.alretix.android.yuri.db;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DBHelper implements Serializable {

    private String dbName;
    private int version;
    private List<String> createTables;
    private Map<Integer, List<String>> updateTables;

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setCreateTables(List<String> createTables) {
        this.createTables = createTables;
    }

    public void setUpdateTables(Map<Integer, List<String>> updateTables) {
        this.updateTables = updateTables;
    }

    String getDbName() {
        return dbName;
    }

    int getVersion() {
        return version;
    }

    List<String> getCreateTables() {
        return createTables;
    }

    Map<Integer, List<String>> getUpdateTables() {
        return updateTables;
    }
}
