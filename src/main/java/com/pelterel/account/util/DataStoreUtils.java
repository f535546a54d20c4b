package com.pelterel.account.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的键值信息（广告、提示选项等）
 */
public class DataStoreUtils {
	private static final String FILE_NAME = "jolo_account_data";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void saveLocalInfo(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	/** 没有保存时返回空字符串 */
	public static String readLocalInfo(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	/** 清除登录、登出、礼包界面的广告信息 */
	public static void cleanAdInfo(Context context) {
		getPreferences(context).edit().remove("login_adv").remove("logout_adv").remove("gift_adv").commit();
	}
}
