/*
 * 替身(stand-in)：银联手机支付 SDK 的支付页 PayActivity，没有注册库提供它。
 * 计费用：从不付款。打开即结束，结果 Intent 的 "pay_result" 为 "cancel"(调用方只在 "success" 时查单)。
 * 测试钩子：测试调用 PayActivity.answerNextPaid() 后，下一次打开答 "success"，并先通知 tn 里的 notify_url
 * (见 com.tordarex.standin.PaidAnswers)，之后又回到 "cancel"。
 * 需在 AndroidManifest.xml 里声明。
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tordarex.standin.PaidAnswers;

public class PayActivity extends Activity {

	/** 测试钩子：只让下一次支付答 success */
	public static void answerNextPaid() {
		PaidAnswers.askNext(PayActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", PaidAnswers.take(PayActivity.class, getIntent().getStringExtra("tn")) ? "success" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
