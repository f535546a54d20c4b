/*
 * 替身(stand-in)：银联手机支付 SDK 的 UPPayAssistEx，没有注册库提供它。只有调用到的成员。
 * 计费用：从不付款。它像真 SDK 一样用 startActivityForResult 打开传入的支付页(com.unionpay.uppay.PayActivity
 * 替身)，由后者在结果 Intent 的 "pay_result" 里答 "cancel"；测试钩子见 PayActivity.answerNextPaid()。
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	/** 支付控件可用 */
	public static final int PLUGIN_VALID = 0;

	private static final int REQUEST_CODE = 10;

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String orderInfo, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", orderInfo);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return PLUGIN_VALID;
	}
}
