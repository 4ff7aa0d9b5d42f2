/*
 * Wraps one process-wide SQLite handle and offers write and query operations on it, plus a query
 * of the contacts provider. The handle is opened first, either from a file path or through an open
 * helper built from a DBHelper, whose create and upgrade scripts run inside transactions. The
 * execution and query methods then use that shared handle. Writes described by SQLHelper objects
 * go through doExecSQLByHelper, one at a time or in a single transaction when several are given.
 * Queries described by a SQLHelper are run, their rows turned into JSON and deserialized into a
 * list of the requested class, and most failures are logged and reported as false, -1 or null
 * instead of thrown.
 */
package com.alretix.android.yuri.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;
import unnamed.GsonHelper;
import unnamed.LogUtil;

public class Database {

    private static final String TAG = "Database";

    /**
     * Created lazily by getInstance; the handle below is static, so it is shared however many
     * instances exist.
     */
    private static Database mInstance;

    /**
     * Used by every exec and query method; it stays null until openOrCreateDatabase or
     * openDatabase succeeds, and closeDatabase closes it without clearing the reference.
     */
    private static SQLiteDatabase db;

    /**
     * Returns the single instance, creating it on the first call.
     */
    public static Database getInstance() {
        if (mInstance == null)
            mInstance = new Database();
        return mInstance;
    }

    /**
     * Opens the file at dbPath only when no open handle exists; an already open handle is kept and
     * dbPath is then ignored. Returns false, after logging, when opening throws.
     */
    public boolean openOrCreateDatabase(@NonNull String dbPath) {
        try {
            if (db == null || !db.isOpen())
                db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            return true;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    /**
     * The DBHelper values are read once here and captured by the callbacks, so later setter calls
     * on that DBHelper do not change this helper.
     */
    private SQLiteOpenHelper getOpenHelper(@NonNull Context mContext, @NonNull DBHelper dbHelper) {

        final String dbName = dbHelper.getDbName();
        final int version = dbHelper.getVersion();
        final List<String> createTables = dbHelper.getCreateTables();
        final Map<Integer, List<String>> updateTables = dbHelper.getUpdateTables();

        return new SQLiteOpenHelper(mContext, dbName, null, version) {

            @Override
            public void onCreate(SQLiteDatabase db) {

                if (createTables == null || createTables.size() == 0)
                    return;

                // All create statements share one transaction: if any throws SQLException it is
                // logged, setTransactionSuccessful is skipped, and endTransaction rolls back the
                // statements already run.
                try {
                    db.beginTransaction();
                    for (String createTableSql : createTables) {
                        db.execSQL(createTableSql);
                    }
                    db.setTransactionSuccessful();
                    LogUtil.i(TAG, "Create database: " + dbName + " version: " + version + " success!");
                } catch (SQLException e) {
                    LogUtil.e(TAG, "Create database " + dbName + " version: " + version + " exception!");
                    ErrorLogger.log(e);
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                if (updateTables == null || updateTables.size() == 0)
                    return;

                try {
                    db.beginTransaction();

                    // Levels and scripts come from two iterators over the same map and are paired
                    // by position, so scripts run in the map's iteration order; a sorted map such
                    // as TreeMap gives ascending version order.
                    Iterator<Integer> levels = updateTables.keySet().iterator();
                    Iterator<List<String>> tables = updateTables.values().iterator();

                    while (levels.hasNext() && tables.hasNext()) {

                        int level = levels.next();
                        List<String> table = tables.next();

                        // Only levels above oldVersion run, and newVersion is not checked: from
                        // oldVersion 2 with keys 2, 3 and 4, the scripts for 3 and 4 both run even
                        // when newVersion is 3. Null script lists are skipped.
                        if (level > oldVersion && table != null) {
                            for (String updateSql : table) {
                                db.execSQL(updateSql);
                            }
                            LogUtil.i(TAG, "Update database: " + dbName + " version: " + level + " success!");
                        }
                    }
                    // A single failing statement leaves the transaction unmarked, so the whole
                    // upgrade across all levels is rolled back.
                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    LogUtil.e(TAG, "Update database: " + dbName + " exception!");
                    ErrorLogger.log(e);
                } finally {
                    db.endTransaction();
                }
            }
        };
    }

    /**
     * Building the helper opens nothing; getWritableDatabase opens or creates the named database,
     * runs onCreate or onUpgrade as its stored version requires, and its result replaces the
     * shared handle.
     */
    public boolean openDatabase(@NonNull Context mContext, @NonNull DBHelper dbHelper) {
        try {
            final SQLiteOpenHelper openHelper = getOpenHelper(mContext, dbHelper);
            db = openHelper.getWritableDatabase();
            return true;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    public void closeDatabase() {
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Any exception, including one from a null handle, is logged and gives false.
     */
    public boolean execSQL(@NonNull String sql) {
        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    /**
     * Returns doExecSQLByHelper's result, or -1 after logging an SQLException that escapes it.
     */
    public long execSQLByHelper(@NonNull SQLHelper sqlHelper) {
        try {
            return doExecSQLByHelper(sqlHelper);
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
        return -1;
    }

    /**
     * Runs the statements in order as one unit: the first SQLException ends the transaction
     * unmarked, rolling back the earlier statements, and false is returned. An empty list commits
     * nothing and returns true.
     */
    public boolean execSQLWithTransaction(@NonNull List<String> sql) {
        try {
            db.beginTransaction();
            for (String onlySql : sql) {
                db.execSQL(onlySql);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            ErrorLogger.log(e);
        } finally {
            db.endTransaction();
        }
        return false;
    }

    /**
     * Returns the result of the last helper run. An empty array commits an empty transaction and
     * returns -1.
     */
    public long execSQLByHelperWithTransaction(@NonNull SQLHelper... sqlHelpers) {
        long execResult = -1;
        try {
            db.beginTransaction();
            for (SQLHelper onlySqlHelper : sqlHelpers) {
                execResult = doExecSQLByHelper(onlySqlHelper);
                // On -1 the method returns at once and finally ends the transaction unmarked, so
                // earlier helpers are rolled back. An update or delete that touches 0 rows does
                // not return -1 and does not stop the loop.
                if (execResult == -1)
                    return execResult;
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            ErrorLogger.log(e);
        } finally {
            db.endTransaction();
        }
        return execResult;
    }

    /**
     * The caller owns the returned cursor and must close it; null means the query threw an
     * SQLException.
     */
    public Cursor rawQuery(@NonNull String sql, String[] selectionArgs) {
        try {
            return db.rawQuery(sql, selectionArgs);
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * Asks the contacts provider for all columns of every contact, without using the shared
     * handle; any exception is logged and gives null, otherwise the caller must close the cursor.
     */
    public Cursor queryAllContact(@NonNull Context context) {
        try {
            return context.getContentResolver()
                    .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * Chooses by count: no helpers gives -1, one runs without a transaction, several run inside
     * one transaction.
     */
    public long execSQLByHelpers(@NonNull SQLHelper... sqlHelpers) {

        long execResult = -1;

        if (sqlHelpers.length == 1) {
            execResult = execSQLByHelper(sqlHelpers[0]);
        } else if (sqlHelpers.length > 1) {
            execResult = execSQLByHelperWithTransaction(sqlHelpers);
        }
        return execResult;
    }

    /**
     * Custom SQL wins over the table fields and yields 1 on success or -1 on failure; the table
     * path returns the row id from insert or replace and the affected row count from update or
     * delete.
     */
    private long doExecSQLByHelper(SQLHelper sqlHelper) throws SQLException {

        long execResult;

        final String customSql = sqlHelper.getSql();
        if (customSql != null) {
            try {
                db.execSQL(customSql, sqlHelper.getSqlExecArgs());
                execResult = 1;
            } catch (SQLException e) {
                ErrorLogger.log(e);
                execResult = -1;
            }
        } else {
            final String table = sqlHelper.getTableName();
            // Each map entry becomes a one-entry ContentValues merged into this one; entries of an
            // unsupported type, null values included, add nothing, so that column is left out of
            // the write.
            final ContentValues contentValues = new ContentValues();
            final Map<String, Object> row = sqlHelper.getContentValues();
            if (row != null) {
                for (String columnName : row.keySet()) {
                    final ContentValues onlyContentValues = getContentValue(columnName, row.get(columnName));
                    contentValues.putAll(onlyContentValues);
                }
            }

            final String nullColumnHack = sqlHelper.getNullColumnHack();
            String whereClause = sqlHelper.getWhereClause();
            String[] whereArgs = sqlHelper.getWhereArgs();

            // An empty where clause becomes null together with its arguments, so update and delete
            // then act on every row of the table.
            if (whereClause == null || whereClause.isEmpty()) {
                whereClause = null;
                whereArgs = null;
            }

            switch (sqlHelper.getMethod()) {
                case INSERT:
                    execResult = db.insert(table, nullColumnHack, contentValues);
                    break;
                case REPLACE:
                    execResult = db.replace(table, nullColumnHack, contentValues);
                    break;
                case UPDATE:
                    execResult = db.update(table, contentValues, whereClause, whereArgs);
                    break;
                case DELETE:
                    execResult = db.delete(table, whereClause, whereArgs);
                    break;
                // Reads go through queryByHelper; a SELECT here only logs and returns -1.
                case SELECT:
                    execResult = -1;
                    LogUtil.e(TAG, "This method not support DBMethod select!");
                    break;
                default:
                    execResult = -1;
                    LogUtil.e(TAG, "null " + DBMethodEnum.class.getName());
            }
        }
        return execResult;
    }

    /**
     * Closes the cursor in every case. Returns null after an SQLException or JSONException, when
     * no cursor came back, and also when no rows matched, because doQuery leaves queryResult null
     * for an empty result.
     */
    public <T> List<T> queryByHelper(@NonNull Class<T> cls, @NonNull SQLHelper sqlHelper) {

        List<T> list = null;

        Cursor cursor = null;

        try {
            cursor = queryByHelper(sqlHelper);
            if (cursor != null)
                list = doQuery(cls, cursor);
        } catch (SQLException | JSONException e) {
            ErrorLogger.log(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return list;
    }


    /**
     * Custom SQL goes to rawQuery with sqlQueryArgs, not whereArgs; otherwise the SQLHelper fields
     * are normalized into the arguments of SQLiteDatabase.query. The caller owns the returned
     * cursor.
     */
    private Cursor queryByHelper(@NonNull SQLHelper sqlHelper) {

        Cursor cursor = null;

        final String customSql = sqlHelper.getSql();
        if (customSql != null) {
            cursor = rawQuery(customSql, sqlHelper.getSqlQueryArgs());
        } else {

            String[] columns = sqlHelper.getQueryFields();
            // An empty column array becomes null, which selects all columns.
            if (columns != null && columns.length == 0)
                columns = null;

            String whereClause = sqlHelper.getWhereClause();
            String[] selectionArgs = sqlHelper.getWhereArgs();
            if (whereClause == null || whereClause.isEmpty()) {
                whereClause = null;
                selectionArgs = null;
            }

            String groupBy = sqlHelper.getGroupByField();
            if (groupBy == null || groupBy.isEmpty())
                groupBy = null;

            String having = sqlHelper.getHavingClause();
            // HAVING is dropped whenever there is no GROUP BY.
            if (groupBy == null || having == null || having.isEmpty())
                having = null;

            String orderBy = sqlHelper.getOrderByField();

            boolean isDesc = sqlHelper.isDesc();
            // The direction is appended to the field: orderByField "age" with isDesc false gives
            // "age asc".
            if (orderBy == null || orderBy.isEmpty())
                orderBy = null;
            else
                orderBy = orderBy + (isDesc ? " desc" : " asc");

            int start = sqlHelper.getLimitStart();
            int size = sqlHelper.getLimitSize();

            String limit = null;
            // limitSize -1 means no LIMIT; 0 gives "0" and ignores the start; any other size gives
            // "start,size", so start 20 and size 10 yield "20,10", skipping 20 rows and returning
            // at most 10.
            if (size != -1)
                limit = (size == 0) ? String.valueOf(size) : start + "," + size;

            cursor = db.query(sqlHelper.isDistinct(), sqlHelper.getTableName(),
                    columns, whereClause, selectionArgs, groupBy, having, orderBy, limit);
        }
        return cursor;
    }

    /**
     * Walks every row once, reading each column as a string, and builds the JSON text
     * {"queryResult":[...]}, which is then deserialized into a DBResult of cls.
     */
    private <T> List<T> doQuery(Class<T> cls, Cursor cursor) throws JSONException, SQLException {

        List<T> list;

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;

        int columnCount = cursor.getColumnCount();
        String[] columnNames = cursor.getColumnNames();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // A one-column result becomes an array of bare strings, so cls must accept a plain
            // string value; wider results become one object per row keyed by column name.
            if (columnCount == 1) {
                jsonArray.put(cursor.getString(cursor.getColumnIndex(columnNames[0])));
            } else {
                jsonObject = new JSONObject();
                for (String columnName : columnNames) {
                    // A SQL NULL reads as a null string, and putting null removes the key, so null
                    // columns are missing from the object; a row whose columns are all null is
                    // skipped by the length check.
                    jsonObject.put(columnName, cursor.getString(cursor.getColumnIndex(columnName)));
                }
                if (jsonObject.length() != 0)
                    jsonArray.put(jsonObject);
            }
            cursor.moveToNext();
        }

        JSONObject result = new JSONObject();
        // Putting null removes the key, so an empty result serializes as {} and queryResult stays
        // null after deserialization.
        if (jsonArray.length() == 0)
            result.put("queryResult", null);
        else
            result.put("queryResult", jsonArray);

        final String resultStr = result.toString();
        if (!"".equals(resultStr)) {
            // The anonymous ParameterizedType describes DBResult of cls, so each element of
            // queryResult is built as cls instead of a generic map.
            final DBResult<T> dbResult = (DBResult<T>) new GsonHelper().fromJson(resultStr, new ParameterizedType() {

                @Override
                public Type[] getActualTypeArguments() {
                    return new Type[]{cls};
                }

                @Override
                public Type getRawType() {
                    return DBResult.class;
                }

                @Override
                public Type getOwnerType() {
                    return null;
                }
            });
            list = dbResult.getQueryResult();
        } else
            list = null;
        return list;
    }

    /**
     * Returns a ContentValues with one entry typed by the value's class; a null value or any type
     * not listed, such as Character, is logged and gives an empty ContentValues.
     */
    private ContentValues getContentValue(String columnName, Object columnValue) {
        ContentValues contentValues = new ContentValues();
        if (columnValue instanceof String)
            contentValues.put(columnName, (String) columnValue);
        else if (columnValue instanceof Byte)
            contentValues.put(columnName, (Byte) columnValue);
        else if (columnValue instanceof Short)
            contentValues.put(columnName, (Short) columnValue);
        else if (columnValue instanceof Integer)
            contentValues.put(columnName, (Integer) columnValue);
        else if (columnValue instanceof Long)
            contentValues.put(columnName, (Long) columnValue);
        else if (columnValue instanceof Float)
            contentValues.put(columnName, (Float) columnValue);
        else if (columnValue instanceof Double)
            contentValues.put(columnName, (Double) columnValue);
        else if (columnValue instanceof Boolean)
            contentValues.put(columnName, (Boolean) columnValue);
        else if (columnValue instanceof byte[])
            contentValues.put(columnName, (byte[]) columnValue);
        else
            LogUtil.e(TAG, "Not found valid type in database content values!");
        return contentValues;
    }
}
