package com.tordarex.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 订单剩余支付时间倒计时，每秒刷新，到0时显示“订单已失效”
 */
public class TimeRunTextView extends TextView {
	private long remainSeconds;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			remainSeconds--;
			showTime();
		}
	};

	public TimeRunTextView(Context context) {
		super(context);
	}

	public TimeRunTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeRunTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param seconds 剩余秒数
	 */
	public void startTime(long seconds) {
		removeCallbacks(tick);
		remainSeconds = seconds;
		showTime();
	}

	private void showTime() {
		if (remainSeconds <= 0) {
			setText("订单已失效");
			return;
		}
		long hour = remainSeconds / 3600;
		long minute = remainSeconds % 3600 / 60;
		long second = remainSeconds % 60;
		if (hour > 0) {
			setText(String.format("剩余支付时间 %02d:%02d:%02d", hour, minute, second));
		} else {
			setText(String.format("剩余支付时间 %02d:%02d", minute, second));
		}
		postDelayed(tick, 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
