package com.tordarex.home.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * 个人中心常用工具
 */
public class CommonUtils {
	private static Toast toast;

	/** 网络是否可用 */
	public static boolean checkNetWorkUse(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 只保留一个Toast，新的提示替换旧的 */
	public static void showSingleToast(Context context, String msg) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showSingleToast(Context context, int resId) {
		showSingleToast(context, context.getString(resId));
	}

	/** 分转元，去掉多余的0 */
	public static String Integer2Float2String(int amount) {
		return new DecimalFormat("0.##").format(amount / 100f);
	}

	/** 应用名称 */
	public static String getApplicationName(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = context.getApplicationInfo();
		return pm.getApplicationLabel(info).toString();
	}

	/** 复制到剪贴板 */
	public static void copyStr(String str, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", str));
	}

	/** 打开拨号界面 */
	public static void doCallPhone(String phone, Context context) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static float dpToPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
