package com.pelterel.jolopay;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 微信H5支付：服务端下发的支付信息是 Base64 编码的支付页地址，交给 WXH5PayActivity 打开
 */
public class WXH5Pay {

	public static void pay(Context context, String info) {
		String action = new String(Base64.decode(info, Base64.DEFAULT), StandardCharsets.UTF_8);
		Intent intent = new Intent(context, WXH5PayActivity.class);
		intent.putExtra("wxh5.pay.action", action);
		context.startActivity(intent);
	}
}
