package com.tordarex.home.ui.widget;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 把状态栏染成SDK的主题蓝
 */
public class DronwStateBarUtil {
	private static final int JOLO_THEME_BLUE = 0xff00b1fc;

	public static void setDronwStateBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(JOLO_THEME_BLUE);
		}
	}
}
