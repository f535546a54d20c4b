package com.tordarex.home.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 我的消息数据库：每个用户一个库，库中建一张消息表
 */
public class MySqliteOpenHelper extends SQLiteOpenHelper {
	private String tableName;

	public MySqliteOpenHelper(Context context, String dbName, int version, String tableName) {
		super(context, dbName, null, version);
		this.tableName = tableName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (msgId INTEGER PRIMARY KEY, msgTitle TEXT, "
				+ "msgCntent TEXT, msgTimeNick TEXT, isRead INTEGER DEFAULT 0, isDelete INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}
}
