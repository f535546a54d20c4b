package com.velriro.tordarex6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelterel.account.Jolo;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.sdk.TordaRex;

/**
 * 启动界面：只做游戏接入SDK时做的事——注册回调，初始化SDK，初始化成功后自动登录
 */
public class MainActivity extends Activity {
	private static final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TordaRex.initCallBack(new Jolo.onAccountResult() {
			@Override
			public void onAccount(int code, Intent intent) {
				Log.i(TAG, "onAccount " + code + " " + intent.getExtras());
			}
		}, new JoloPay.onPayResult() {
			@Override
			public void onPay(int code, Intent data) {
				Log.i(TAG, "onPay " + code + " " + data.getExtras());
			}
		});
		TordaRex.initTordaRex(this, "TR000001");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TordaRex.SDKINIT_REQUESTCODE && data != null
				&& "success".equals(data.getStringExtra(TordaRex.INIT_STATE))) {
			TordaRex.loginAuto(this);
		}
	}
}
