/*
 * Stores user messages in a SQLite table through a MySqliteOpenHelper created at version 1 for the
 * given database and table names. Every method is synchronized on the DAO instance, opens a
 * database, runs one insert, query or update, and closes it again. Deletion and reading are flags
 * rather than row removals: deleteMsg and readMsg rewrite isDelete or isRead for the row whose
 * msgId matches. getAllMsgs returns rows whose isDelete is 0, highest id first, and
 * getNewMsgsCount counts rows whose isRead is 0. Each method takes its own table name argument,
 * separate from the one given to the helper.
 */
package com.tordarex.home.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.db.MySqliteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的消息DB对象
 */

public class MyMessageDao {

    private MySqliteOpenHelper myMessageHelper;
    /**
     * Compared as text against the isDelete and isRead columns; boolean flags are written as 0 or
     * 1, which getAllMsgs reads back with getInt(...) == 1.
     */
    private static final String MSG_NO_DELETE = "0";
    private static final String MSG_IS_NEW = "0";

    public MyMessageDao(Context context, String tableName, String dbName) {

        myMessageHelper = new MySqliteOpenHelper(context, dbName, 1, tableName);

    }

    //添加消息
    public synchronized void addMsg2DB(UserMsg msg, String tableName) {
        SQLiteDatabase db = myMessageHelper.getWritableDatabase();
        // If the database is not open, nothing is inserted and no error is raised.
        if (db.isOpen()) {
            ContentValues values = new ContentValues();

            values.put("msgId", msg.getMsgId());
            values.put("msgTitle", msg.getMsgTitle());
            values.put("msgCntent", msg.getMsgCntent());
            values.put("msgTimeNick", msg.getMsgTimeNick());
            values.put("isRead", msg.isRead());
            values.put("isDelete", msg.isDelete());

            db.insert(tableName, null, values);
            db.close();
        }
    }

    //添加消息
    public synchronized void addMsg2DB(List<UserMsg> msgList, String tableName) {
        // All messages are inserted through one open database, one insert per message, and the
        // database is closed once after the loop.
        SQLiteDatabase db = myMessageHelper.getWritableDatabase();
        if (db.isOpen()) {
            for (UserMsg msg : msgList) {
                ContentValues values = new ContentValues();

                values.put("msgId", msg.getMsgId());
                values.put("msgTitle", msg.getMsgTitle());
                values.put("msgCntent", msg.getMsgCntent());
                values.put("msgTimeNick", msg.getMsgTimeNick());
                values.put("isRead", msg.isRead());
                values.put("isDelete", msg.isDelete());

                db.insert(tableName, null, values);
            }


            db.close();
        }
    }

    //获取当前消息最大ID
    public synchronized long getMaxMsgID(String tableName) {
        SQLiteDatabase db = myMessageHelper.getReadableDatabase();

        // Every msgId is scanned in Java to find the largest; ids 3, 7 and 5 give 7, and an empty
        // table gives 0.
        Cursor cursor = db.query(tableName, new String[]{"msgId"}, null, null, null, null, null);
        long maxId = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long dbMsgId = cursor.getLong(0);
                if (maxId < dbMsgId) {
                    maxId = dbMsgId;
                }
            }
            cursor.close();
        }
        db.close();

        return maxId;
    }

    //获取所有未删除的消息（按ID倒序）
    public synchronized List<UserMsg> getAllMsgs(String tableName) {

        // Stays null when the database is not open or the query returns no cursor; otherwise an
        // empty or filled list is returned.
        List<UserMsg> msgList = null;
        SQLiteDatabase db = myMessageHelper.getReadableDatabase();

        if (db.isOpen()) {
            Cursor cursor = db.query(tableName, new String[]{"msgId",
                    "msgTitle", "msgCntent",
                    "msgTimeNick", "isRead",
                    "isDelete"}, "isDelete=?", new String[]{MSG_NO_DELETE}, null, null, "msgId desc");

            if (cursor != null) {
                msgList = new ArrayList<UserMsg>();
                while (cursor.moveToNext()) {
                    UserMsg msg = new UserMsg();
                    // The column indexes 0 to 5 follow the order of the projection in the query
                    // above, so both must change together.
                    msg.setMsgId(cursor.getLong(0));
                    msg.setMsgTitle(cursor.getString(1));
                    msg.setMsgCntent(cursor.getString(2));
                    msg.setMsgTimeNick(cursor.getString(3));
                    msg.setRead(cursor.getInt(4) == 1);
                    msg.setDelete(cursor.getInt(5) == 1);

                    msgList.add(msg);
                }
                cursor.close();
            }


            db.close();
        }


        return msgList;
    }

    //获取未读消息数量
    public synchronized int getNewMsgsCount(String tableName) {

        int result = 0;


        SQLiteDatabase db = myMessageHelper.getReadableDatabase();
        if (db.isOpen()) {
            // Counts unread rows by stepping through the cursor, and deleted rows are not excluded
            // from the count.
            Cursor cursor = db.query(tableName, new String[]{"msgId"}, "isRead=?", new String[]{MSG_IS_NEW}, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result++;
                }
                cursor.close();
            }

            db.close();

        }


        return result;
    }

    //删除消息（并不是删除，而是更新isDelete字段）
    public synchronized void deleteMsg(UserMsg msg, String tableName) {

        SQLiteDatabase db = myMessageHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Writes whatever isDelete the caller has set on msg, so the same call can also clear the
        // flag; every row whose msgId matches is updated.
        values.put("isDelete", msg.isDelete());
        db.update(tableName, values, "msgId=?", new String[]{msg.getMsgId().toString()});

        db.close();

    }

    //已读消息（更新isRead字段）
    public synchronized void readMsg(UserMsg msg, String tableName) {

        SQLiteDatabase db = myMessageHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Writes msg's current isRead value, so the caller sets it before calling; getNewMsgsCount
        // then counts only rows still at 0.
        values.put("isRead", msg.isRead());
        db.update(tableName, values, "msgId=?", new String[]{msg.getMsgId().toString()});

        db.close();

    }
}
