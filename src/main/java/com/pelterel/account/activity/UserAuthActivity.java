package com.pelterel.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.util.ResourceUtil;

/**
 * 实名认证网页。网页提交后调用 android.onAuthResult(状态)，界面以RESULT_OK返回，
 * 状态放在 {@link #USER_AUTH_TYPE} 中（1为实名认证提交成功）
 */
public class UserAuthActivity extends Activity {
	public static final String USER_AUTH_TYPE = "user_auth_type";
	/** 传入的用户名 */
	public static final String AUTH_USERNAME_KEY = "AUTH_USERNAME_KEY";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_user_auth"));
		webView = (WebView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(this, "android");
		String userName = getIntent().getStringExtra(AUTH_USERNAME_KEY);
		webView.loadUrl(Constants.UserAuth_URL + Uri.encode(userName));
	}

	@JavascriptInterface
	public void onAuthResult(final int authType) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				data.putExtra(USER_AUTH_TYPE, authType);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
