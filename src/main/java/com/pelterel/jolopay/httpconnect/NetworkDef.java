/*
 * Holds the base URL that HttpConnect adds endpoint names to, and two switches that are on when a
 * marker file exists in external storage, checked again on each call.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Environment;

import java.io.File;

public class NetworkDef {
	
	public static final String DEBUG = Environment.getExternalStorageDirectory()
			.getAbsolutePath()+ File.separator+"paydebug.txt";
	public static final String OPENLOG = Environment.getExternalStorageDirectory()
			.getAbsolutePath()+ File.separator+"paylog.txt";
	
	public static boolean isDebug(){
		return new File(DEBUG).exists();
	}
	
	public static boolean isOpenLog(){
		return new File(OPENLOG).exists();
	}
	
	public static String getJoloPushURL() {
		return "https://pas.vendor.example/";
	}
	
}
