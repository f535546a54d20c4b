/*
 * Builds fixed storage paths as static constants. One is a folder tree on external storage; the
 * other is a database folder under the app's private data directory, named from
 * ClientInfo.packageName.
 */
package com.pelterel.account.util;

import android.os.Environment;

import com.pelterel.account.beans.ClientInfo;

import java.io.File;

public class FileUtils {
	/**
	 * SD卡絶対パス
	 */
	public static final String CFG_PATH_SDCARD = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static final String CFG_PATH_SDCARD_PRINORIO_DIR = CFG_PATH_SDCARD
			+ File.separator + "prinorio";
	
	public static final String CFG_PATH_SDCARD_DATABASE_DIR = CFG_PATH_SDCARD_PRINORIO_DIR+File.separator+"database";
	public static final String BACKUP_FILENAME = "";

	// android 存储数据的路径
	public static final String BACKUP_PATH = Environment.getDataDirectory()
			.getPath() +File.separator + "data" + File.separator +
			ClientInfo.packageName + File.separator + "database" + File.separator;

}
