/*
 * 替身(stand-in)：支付宝 SDK 的 PayTask，没有注册库提供它。只有 Jolo_Alipay 调用的成员。
 * 计费用：从不付款，payV2 默认答 resultStatus "6001"(用户中途取消)。
 * 测试钩子：测试调用 PayTask.answerNextPaid() 后，下一次 payV2 答 "9000"(支付成功)，并先像支付宝服务器一样通知
 * 订单信息里的 notify_url(见 com.tordarex.standin.PaidAnswers)，之后又回到未付款。
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.tordarex.standin.PaidAnswers;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	/** 测试钩子：只让下一次 payV2 答支付成功 */
	public static void answerNextPaid() {
		PaidAnswers.askNext(PayTask.class);
	}

	public PayTask(Activity activity) {
	}

	public String getVersion() {
		return "stand-in";
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		boolean paid = PaidAnswers.take(PayTask.class, orderInfo);
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", paid ? "9000" : "6001");
		result.put("result", "");
		result.put("memo", paid ? "" : "用户中途取消");
		return result;
	}
}
