package com.pelterel.account.beans;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.pelterel.account.constants.Constants;

/**
 * 设备与客户端信息，填入每个请求的UserAgent
 */
public class ClientInfo {
	/** SDK版本 */
	public static final String SDK_VERSION_NAME = "6.3.1";
	public static final int SDK_VERSION_CODE = 6301000;

	public static final byte NETWORK_NONE = 0;
	public static final byte NETWORK_WIFI = 1;
	public static final byte NETWORK_MOBILE = 2;

	public static String androidVer;
	public static String apkVerName = SDK_VERSION_NAME;
	public static int apkVerCode = SDK_VERSION_CODE;
	/** 游戏（宿主应用）的版本号 */
	public static int gameVerCode;
	public static String imei;
	public static String imsi;
	public static byte networkType;
	public static String packageName;
	/** 渠道号：AndroidManifest中application的meta-data jolo_htc_channel，没有时为htc */
	public static String channelCode;
	public static String mac;

	public String cpu;
	public String hsman;
	public String hstype;
	public String provider;
	public String ramSize;
	public String romSize;
	public String screenSize;
	public String dpi;

	private static ClientInfo instance;

	private ClientInfo(Context context) {
		Context ctx = context.getApplicationContext();
		packageName = ctx.getPackageName();
		androidVer = Build.VERSION.RELEASE;
		cpu = Build.CPU_ABI;
		hsman = Build.MANUFACTURER;
		hstype = Build.MODEL;

		PackageManager pm = ctx.getPackageManager();
		try {
			gameVerCode = pm.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			gameVerCode = 0;
		}
		channelCode = Constants.DEFAULT_CHANNLE;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (appInfo.metaData != null && appInfo.metaData.get(Constants.HTC_CHANNEL_KEY) != null) {
				channelCode = String.valueOf(appInfo.metaData.get(Constants.HTC_CHANNEL_KEY));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		// 需要READ_PHONE_STATE权限，没有时留空
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			provider = tm.getSimOperator();
			imei = tm.getDeviceId();
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
		}
		try {
			WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			mac = wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
		}

		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		ramSize = String.valueOf(memoryInfo.totalMem / (1024 * 1024)) + "M";
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		romSize = String.valueOf(statFs.getTotalBytes() / (1024 * 1024)) + "M";

		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		screenSize = dm.widthPixels + "*" + dm.heightPixels;
		dpi = String.valueOf(dm.densityDpi);
		updateNetworkType(ctx);
	}

	/** 读取设备信息（重新读取） */
	public static ClientInfo initClientInfo(Context context) {
		instance = new ClientInfo(context);
		return instance;
	}

	/** 取设备信息，并刷新当前网络类型 */
	public static ClientInfo getInstance(Context context) {
		if (instance == null) {
			return initClientInfo(context);
		}
		updateNetworkType(context);
		return instance;
	}

	private static void updateNetworkType(Context context) {
		networkType = NETWORK_NONE;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				networkType = info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
			}
		} catch (Exception e) {
		}
	}

	public String getAndroidVer() {
		return androidVer;
	}

	public String getCpu() {
		return cpu;
	}

	public String getHsman() {
		return hsman;
	}

	public String getHstype() {
		return hstype;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public Byte getNetworkType() {
		return networkType;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getProvider() {
		return provider;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getRamSize() {
		return ramSize;
	}

	public String getRomSize() {
		return romSize;
	}

	public String getScreenSize() {
		return screenSize;
	}
}
