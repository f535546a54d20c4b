package com.pelterel.account.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.pelterel.account.util.FileUtils;

import java.io.File;

/**
 * 数据库放在SD卡prinorio/database目录下的SQLiteOpenHelper（各游戏共用已登录账号）；
 * SD卡不可写时放在应用自己的数据库目录
 */
public abstract class SDSQLiteOpenHelper extends SQLiteOpenHelper {

	public SDSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, sdDatabasePath(name), factory, version);
	}

	private static String sdDatabasePath(String name) {
		File dir = new File(FileUtils.CFG_PATH_SDCARD_DATABASE_DIR);
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& (dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
			return new File(dir, name).getAbsolutePath();
		}
		return name;
	}
}
