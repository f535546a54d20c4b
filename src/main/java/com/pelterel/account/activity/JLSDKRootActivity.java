package com.pelterel.account.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelterel.account.sms.SMSBroadcastReceiver;
import com.pelterel.account.sms.SMSContentObserver;
import com.pelterel.account.sms.SmsContent;
import com.pelterel.account.util.ResourceUtil;

/**
 * 账号界面的基类：无系统标题栏，setTitle的标题显示在自定义ActionBar的title_text_tv中；
 * 界面存在期间，短信库变化或收到短信广播时通知SMSContentObserver的监听（读取短信验证码）
 */
public class JLSDKRootActivity extends Activity {
	private SMSContentObserver smsObserver;
	private SMSBroadcastReceiver smsReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		smsObserver = new SMSContentObserver(new Handler());
		try {
			getContentResolver().registerContentObserver(Uri.parse(SmsContent.SMS_URI_ALL), true, smsObserver);
		} catch (SecurityException e) {
			// 设备没有短信库
		}
		smsReceiver = new SMSBroadcastReceiver();
		registerReceiver(smsReceiver, new IntentFilter(SMSBroadcastReceiver.SMS_RECEIVED_ACTION));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 前台界面收到短信广播时转给短信库观察者的监听
		SMSBroadcastReceiver.setListener(new SMSBroadcastReceiver.SMSReceiverListener() {
			@Override
			public void onSmsReceiverListener() {
				smsObserver.onChange(false);
			}
		});
	}

	@Override
	protected void onPause() {
		SMSBroadcastReceiver.setListener(null);
		super.onPause();
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		View titleTV = findViewById(ResourceUtil.getIdResIDByName(this, "title_text_tv"));
		if (titleTV instanceof TextView) {
			((TextView) titleTV).setText(title);
		}
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(smsObserver);
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}
}
