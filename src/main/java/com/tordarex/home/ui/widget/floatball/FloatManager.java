package com.tordarex.home.ui.widget.floatball;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * 在窗口上添加、移除悬浮球
 */
public class FloatManager {
	private Context context;
	private WindowManager windowManager;
	private FloatWindowSmallView smallView;

	public FloatManager(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/** 显示悬浮球（已显示时不重复添加），位置取上次停留的位置 */
	public void createView() {
		if (smallView != null) {
			return;
		}
		smallView = new FloatWindowSmallView(context);
		PreferebceManager preferenceManager = PreferebceManager.getInstant(context);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.x = (int) preferenceManager.getFloatX();
		params.y = (int) preferenceManager.getFloatY(context.getResources().getDisplayMetrics().heightPixels / 2f);
		smallView.setParams(params);
		windowManager.addView(smallView, params);
	}

	/** 移除悬浮球 */
	public void removeView() {
		if (smallView != null) {
			smallView.cancelTimerCount();
			smallView.cancelSecondTimerCount();
			windowManager.removeView(smallView);
			smallView = null;
		}
	}
}
