package com.tordarex.home.ui.widget.floatball;

import android.view.View;

/**
 * 防止连续点击：一秒内的重复点击只响应第一次
 */
public abstract class NoDuplicateClickListener implements View.OnClickListener {
	private static final long MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime;

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = now;
			onNoDuplicateClick(v);
		}
	}

	public abstract void onNoDuplicateClick(View v);
}
