/*
 * Describes one database operation for Database: either a custom SQL string, or a method and table
 * refined by the optional fields below. Setters return this so calls can be chained, and the
 * getters, mostly package-private, are read by Database when it executes or queries. When sql is
 * set it takes precedence and the table fields are ignored.
 */
package com.alretix.android.yuri.db;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

public class SQLHelper implements Serializable {

    private Map<String, Object> contentValues;
    private String nullColumnHack;
    private boolean distinct;
    private String whereClause;
    private String[] whereArgs;
    private String[] queryFields;
    private String groupByField;
    private String havingClause;
    private String orderByField;
    private boolean isDesc;
    private int limitStart;
    /**
     * -1 means no LIMIT; 0 yields LIMIT 0; any other size is combined with limitStart as
     * "start,size".
     */
    private int limitSize = -1;
    /**
     * Bind arguments for custom SQL run as a write; queries with custom SQL use sqlQueryArgs
     * instead.
     */
    private Object[] sqlExecArgs;
    private String[] sqlQueryArgs;
    private DBMethodEnum method;
    private String tableName;
    private String sql;

    /**
     * Table-based operation; sql stays null, so Database builds the statement from the fields.
     */
    public SQLHelper(@NonNull DBMethodEnum method, @NonNull String tableName) {
        this.method = method;
        this.tableName = tableName;
    }

    /**
     * Custom statement; method and tableName stay null, and both Database paths check sql first,
     * so they are never read.
     */
    public SQLHelper(@NonNull String customSql) {
        sql = customSql;
    }

    /**
     * Values must be String, Byte, Short, Integer, Long, Float, Double, Boolean or byte[]; any
     * other value, null included, is left out of the write.
     */
    public SQLHelper setContentValues(Map<String, Object> contentValues) {
        this.contentValues = contentValues;
        return this;
    }

    public SQLHelper setNullColumnHack(String nullColumnHack) {
        this.nullColumnHack = nullColumnHack;
        return this;
    }

    public SQLHelper setDistinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public SQLHelper setWhereClause(String whereClause) {
        this.whereClause = whereClause;
        return this;
    }

    /**
     * Used only when the where clause is non-empty; otherwise Database drops them.
     */
    public SQLHelper setWhereArgs(String... whereArgs) {
        this.whereArgs = whereArgs;
        return this;
    }

    /**
     * An empty array selects all columns, the same as leaving it unset.
     */
    public SQLHelper setQueryFields(String... queryFields) {
        this.queryFields = queryFields;
        return this;
    }

    public SQLHelper setGroupByField(String groupByField) {
        this.groupByField = groupByField;
        return this;
    }

    /**
     * Ignored unless a group-by field is also set.
     */
    public SQLHelper setHavingClause(String havingClause) {
        this.havingClause = havingClause;
        return this;
    }

    public SQLHelper setOrderByField(String orderByField) {
        this.orderByField = orderByField;
        return this;
    }

    public SQLHelper setDesc(boolean desc) {
        isDesc = desc;
        return this;
    }

    /**
     * Offset used only when limitSize is neither -1 nor 0.
     */
    public SQLHelper setLimitStart(int limitStart) {
        this.limitStart = limitStart;
        return this;
    }

    public SQLHelper setLimitSize(int limitSize) {
        this.limitSize = limitSize;
        return this;
    }

    public SQLHelper setSqlExecArgs(Object... sqlExecArgs) {
        this.sqlExecArgs = sqlExecArgs;
        return this;
    }

    public SQLHelper setSqlQueryArgs(String... sqlQueryArgs) {
        this.sqlQueryArgs = sqlQueryArgs;
        return this;
    }

    public DBMethodEnum getMethod() {
        return method;
    }

    public String getTableName() {
        return tableName;
    }

    Map<String, Object> getContentValues() {
        return contentValues;
    }

    String getNullColumnHack() {
        return nullColumnHack;
    }

    boolean isDistinct() {
        return distinct;
    }

    String getWhereClause() {
        return whereClause;
    }

    String[] getWhereArgs() {
        return whereArgs;
    }

    String[] getQueryFields() {
        return queryFields;
    }

    String getGroupByField() {
        return groupByField;
    }

    String getHavingClause() {
        return havingClause;
    }

    String getOrderByField() {
        return orderByField;
    }

    boolean isDesc() {
        return isDesc;
    }

    int getLimitStart() {
        return limitStart;
    }

    int getLimitSize() {
        return limitSize;
    }

    String getSql() {
        return sql;
    }

    public Object[] getSqlExecArgs() {
        return sqlExecArgs;
    }

    String[] getSqlQueryArgs() {
        return sqlQueryArgs;
    }
}
