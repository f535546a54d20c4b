package com.pelterel.jolopay.utils;

import android.util.Log;

import com.pelterel.jolopay.httpconnect.NetworkDef;

/**
 * 支付日志：存储卡根目录有 paylog.txt 时才输出
 */
public class SLog {

	private static final boolean OPEN = NetworkDef.isOpenLog();

	public static void i(String tag, String msg) {
		if (OPEN) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (OPEN) {
			Log.e(tag, msg);
		}
	}
}
