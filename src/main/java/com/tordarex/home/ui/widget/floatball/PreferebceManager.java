package com.tordarex.home.ui.widget.floatball;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存悬浮球的位置和停靠的边
 */
public class PreferebceManager {
	private static final String FILE_NAME = "jolo_float_ball";
	private static final String KEY_FLOAT_X = "float_x";
	private static final String KEY_FLOAT_Y = "float_y";
	private static final String KEY_DISPLAY_RIGHT = "display_right";

	private static PreferebceManager instance;
	private SharedPreferences sp;

	private PreferebceManager(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized PreferebceManager getInstant(Context context) {
		if (instance == null) {
			instance = new PreferebceManager(context);
		}
		return instance;
	}

	public void setFloatX(float x) {
		sp.edit().putFloat(KEY_FLOAT_X, x).apply();
	}

	public float getFloatX() {
		return sp.getFloat(KEY_FLOAT_X, 0);
	}

	public void setFloatY(float y) {
		sp.edit().putFloat(KEY_FLOAT_Y, y).apply();
	}

	/** 未保存过时返回defValue */
	public float getFloatY(float defValue) {
		return sp.getFloat(KEY_FLOAT_Y, defValue);
	}

	/** 悬浮球是否停靠在屏幕右侧 */
	public void setDisplayRight(boolean isRight) {
		sp.edit().putBoolean(KEY_DISPLAY_RIGHT, isRight).apply();
	}
}
