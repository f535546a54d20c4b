/*
 * 替身(stand-in)：现在支付(ipaynow)插件 IpaynowPlugin，没有注册库提供它。只有调用到的成员。
 * 计费用：从不付款。pay 之后在主线程回调 ReceivePayResult，respCode "02"(支付取消)。
 * 测试钩子：测试调用 IpaynowPlugin.answerNextPaid() 后，下一次 pay 答 "00"(支付成功)，并先通知订单串里的 notify_url
 * (见 com.tordarex.standin.PaidAnswers)，之后又回到取消。
 */
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

import com.tordarex.standin.PaidAnswers;

public class IpaynowPlugin {

	private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();

	private ReceivePayResult mReceiver;

	/** 测试钩子：只让下一次 pay 答支付成功 */
	public static void answerNextPaid() {
		PaidAnswers.askNext(IpaynowPlugin.class);
	}

	public static IpaynowPlugin getInstance() {
		return INSTANCE;
	}

	public IpaynowPlugin init(Context context) {
		return this;
	}

	public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
		mReceiver = receiver;
		return this;
	}

	public void pay(String preSignStr) {
		final ResponseParams params = new ResponseParams();
		if (PaidAnswers.take(IpaynowPlugin.class, preSignStr)) {
			params.respCode = "00";
			params.respMsg = "支付成功";
		} else {
			params.respCode = "02";
			params.respMsg = "支付取消";
		}
		final ReceivePayResult receiver = mReceiver;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				receiver.onIpaynowTransResult(params);
			}
		});
	}

	public void onActivityDestroy() {
		mReceiver = null;
	}
}
