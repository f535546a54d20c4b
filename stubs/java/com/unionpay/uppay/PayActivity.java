/*
 * 替身(stand-in)：银联手机支付 SDK 的支付页 PayActivity，没有注册库提供它。
 * 计费用：从不付款。打开即结束，结果 Intent 的 "pay_result" 为 "cancel"(调用方只在 "success" 时查单)。
 * 测试钩子：测试调用 PayActivity.answerNextPaid() 后，下一次打开答 "success"，之后又回到 "cancel"。
 * 需在 AndroidManifest.xml 里声明。
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

public class PayActivity extends Activity {

	private static final AtomicBoolean sPayNext = new AtomicBoolean(false);

	/** 测试钩子：只让下一次支付答 success */
	public static void answerNextPaid() {
		sPayNext.set(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", sPayNext.getAndSet(false) ? "success" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
