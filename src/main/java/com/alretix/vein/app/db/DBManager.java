/*
 * Supplies the database helper that App.onCreate passes to Database.openDatabase, setting its
 * name, its version and the create statement for each table. Every table and column name comes
 * from TableDefine, so a value changed there changes the generated SQL here.
 */
package com.alretix.vein.app.db;

import com.alretix.android.yuri.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    private static final String DB_NAME = "zsh";

    private static final int DB_VERSION = 1;

    private DBManager() {}

    /**
     * Builds a new helper on each call, each with a freshly built list of create statements.
     */
    public static DBHelper getHelper() {
        DBHelper helper = new DBHelper();
        helper.setDbName(DB_NAME);
        helper.setVersion(DB_VERSION);
        helper.setCreateTables(getCreateTableSqlList());
        return helper;
    }

    private static List<String> getCreateTableSqlList() {
        List<String> list = new ArrayList<>();
        // Each statement fills positional %n$s placeholders from the arguments in order; for
        // example, this one yields create table t_exception_log(type int, userId varchar(50),
        // content varchar(10000)).
        list.add (String.format ("create table %1$s"
                        + "(%2$s int, %3$s varchar(50), %4$s varchar(10000))",
                TableDefine.TB_EXCEPTION_LOG,
                TableDefine.CL_EXCEPTION_TYPE, TableDefine.CL_EXCEPTION_USER_ID,
                TableDefine.CL_EXCEPTION_CONTENT));
        list.add (String.format ("create table %1$s"
                        + "(%2$s nvarchar(20) not null, %3$s varchar(20) not null)",
                TableDefine.TB_HOT_WORD,
                TableDefine.CL_HOT_WORD_CONTENT,
                TableDefine.CL_HOT_WORD_ID));
        list.add (String.format ("create table %1$s"
                        + "(%2$s int not null, %3$s nvarchar(100) not null)",
                TableDefine.TB_TOP_SEARCH,
                TableDefine.CL_TOP_SEARCH_TYPE,
                TableDefine.CL_TOP_SEARCH_CONTENT));
        // The key column is the primary key, so two rows with the same key cannot both be stored.
        list.add (String.format ("create table %1$s"
                        + "(%2$s nvarchar(120) primary key, %3$s int not null, %4$s nvarchar(100) not null, %5$s bigint not null)",
                TableDefine.TB_HISTORY_SEARCH,
                TableDefine.CL_HISTORY_SEARCH_KEY,
                TableDefine.CL_HISTORY_SEARCH_TYPE,
                TableDefine.CL_HISTORY_SEARCH_CONTENT,
                TableDefine.CL_HISTORY_SEARCH_UPDATE_TIME));
        list.add(String.format("create table %1$s( %2$s varchar(50) primary key, %3$s int, %4$s varchar(50), "
                        + "%5$s varchar(30), %6$s varchar(120))",
                TableDefine.TB_FRIEND,
                TableDefine.CL_FRIEND_USER_ID,
                TableDefine.CL_FRIEND_PHONE,
                TableDefine.CL_FRIEND_IM_ID,
                TableDefine.CL_FRIEND_NICKNAME,
                TableDefine.CL_FRIEND_AVATAR));
        // The relationship key is the primary key; the IM id and myUserId columns must not be
        // null.
        list.add(String.format("create table %1$s( %2$s varchar(100) primary key, %3$s varchar(50) not null, "
                        + "%4$s int, %5$s varchar(30), %6$s varchar(50) not null)",
                TableDefine.TB_FRIEND_RS,
                TableDefine.CL_FRIEND_RS_KEY,
                TableDefine.CL_FRIEND_RS_IM_ID,
                TableDefine.CL_FRIEND_RS_TYPE,
                TableDefine.CL_FRIEND_RS_REMARK_NAME,
                TableDefine.CL_FRIEND_RS_MY_USER_ID));
        list.add(String.format("create table %1$s( %2$s varchar(80) primary key, %3$s int, %4$s varchar(30), "
                        + "%5$s varchar(120), %6$s int, %7$s varchar(30))",
                TableDefine.TB_CONTACT,
                TableDefine.CL_CONTACT_KEY,
                TableDefine.CL_CONTACT_PHONE,
                TableDefine.CL_CONTACT_NICKNAME,
                TableDefine.CL_CONTACT_AVATAR,
                TableDefine.CL_CONTACT_TYPE,
                TableDefine.CL_CONTACT_REMARK_NAME));
        // The account table is keyed by phone, which is declared as int.
        list.add(String.format("create table %1$s(%2$s int primary key, %3$s varchar(120), %4$s varchar(30))",
                TableDefine.TB_ACCOUNT,
                TableDefine.CL_ACCOUNT_PHONE,
                TableDefine.CL_ACCOUNT_AVATAR,
                TableDefine.CL_ACCOUNT_NICKNAME));
        return list;
    }
}
