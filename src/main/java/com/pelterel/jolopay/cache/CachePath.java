/*
 * Builds fixed download paths under a hidden folder on external storage, and turns a URL into a
 * local picture path named after its last segment.
 */
package com.pelterel.jolopay.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CachePath {

	/** 下载管理存放根目录 */
	public static final String DOWNLOADPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/.jolopay/";

	/** apk下载路径 */
	public static final String APKDOWNLOAD = DOWNLOADPATH + File.separator + "download" + File.separator + "apk";

	/** 图片下载路径 */
	public static final String PICDOWNLOAD = DOWNLOADPATH + File.separator + "download" + File.separator + "pic";

	/** Rom包下载路径 */
	public static final String ROMDOWNLOAD = DOWNLOADPATH + File.separator + "roms";

	/**
	 * 从链接地址中取出文件名（最后一个"/"之后的部分）
	 */
	public static String getFilenameFromURL(final String url) {
		// For "a/b/c.png", lastIndexOf gives 3, so the result is "c.png". With no "/", the index
		// is -1 and the whole string is returned.
		return url.substring(url.lastIndexOf("/") + 1, url.length());
	}

	/**
	 * 获取图片在手机的缓存路径
	 */
	public static String getSavePathFromURL(Context mCtx, String url) {
		// Two URLs that end in the same name map to the same file.
		return PICDOWNLOAD + File.separator + getFilenameFromURL(url);
	}

}
