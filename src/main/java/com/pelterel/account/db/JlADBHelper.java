/*
 * Keeps one process-wide helper and writable database in static fields, created lazily by
 * initJlADB or getDatabase. Writes (executeSQL, update, insert and delete) are wrapped in
 * Runnables and handed to the executor from SQLSingleThreadExcutor.getInstance, so they return
 * before the SQL runs. Queries run at once on the caller's thread. initJlADB must have run before
 * any write, because the write methods use sqlExecutor and database directly.
 */
package com.pelterel.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelterel.account.threads.SQLSingleThreadExcutor;

public class JlADBHelper extends SDSQLiteOpenHelper {

    /**
     * This is the schema version passed to the superclass constructor. onUpgrade here has no body,
     * so changing the version alters no table.
     */
    private static final int JLADB_VERSION = 3101;

    public final static String SQL_DELETE_TABLE = "drop table if exists ";
    public final static String SQL_CREATE_TABLE = "create table if not exists ";

    private static SQLSingleThreadExcutor sqlExecutor;

    private static JlADBHelper dbHelper;
    private static SQLiteDatabase database;

    public static JlADBHelper getDbHelper() {
        return dbHelper;
    }

    public static void setDbHelper(JlADBHelper dbHelper) {
        JlADBHelper.dbHelper = dbHelper;
    }

    public static void initJlADB(Context context) {

        // If opening fails, database keeps its previous value, so getDatabase can still return
        // null after this call.
        if (dbHelper == null) {
            try {
                dbHelper = new JlADBHelper(context);
                database = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                dbHelper = null; // 下次初始化时重试
            }
        }
        // The executor is fetched whether or not the database opened.
        if (sqlExecutor == null)
            sqlExecutor = SQLSingleThreadExcutor.getInstance();
    }

    /**
     * Closes the database before the helper and clears both, so the next initJlADB or getDatabase
     * builds fresh ones. The executor is kept.
     */
    public static void releaseJlADBHelper() {
        if (database != null) {
            database.close();
            database = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }


    public JlADBHelper(Context context) {
        super(context, "jladb.db", null, JLADB_VERSION);
    }

    /**
     * Initializes lazily on first use and returns null if opening failed.
     */
    public static SQLiteDatabase getDatabase(Context context) {
        if (database == null)
            initJlADB(context);
        return database;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        /** 用户账号密码表 */
        String accountSql = "create table if not exists table_ja(_id INTEGER primary key AUTOINCREMENT,u TEXT,f INT,lt INT64,s TEXT,p TEXT,n TEXT);";
        // "create table if not exists" leaves an existing table untouched on a repeated call. Any
        // SQL error is swallowed, leaving no table.
        try {
            db.execSQL(accountSql);
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns immediately. A null bindArgs selects the execSQL overload without arguments. Errors
     * are only printed and never reach the caller.
     */
    public static void executeSQL(final String sql, final Object[] bindArgs) {
        sqlExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    if (bindArgs != null)
                        database.execSQL(sql, bindArgs);
                    else
                        database.execSQL(sql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The caller gets no row count. The values object is read only when the task runs, so changes
     * made to it after this call are seen by the update.
     */
    public static void update(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) {
        sqlExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    database.update(table, values, whereClause, whereArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The row id returned by insert is not used. The log line runs whenever insert does not throw.
     */
    public static void insert(final String table, final String nullColumnHack, final ContentValues values) {
        sqlExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    database.insert(table, nullColumnHack, values);
                    Log.e("JALog_database_insert", "插入数据库成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the executor like the other writes, and the deleted row count is discarded.
     */
    public static void delete(final String table, final String whereClause, final String[] whereArgs) {
        sqlExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    database.delete(table, whereClause, whereArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Can run before earlier writes still waiting on the executor. Returns null if the query
     * throws, and the caller owns the returned cursor.
     */
    public static Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        try {
            cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


}
