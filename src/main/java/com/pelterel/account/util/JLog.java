package com.pelterel.account.util;

import android.util.Log;

/**
 * SDK日志
 */
public class JLog {
	private static final String TAG = "JoloSDK";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}
}
