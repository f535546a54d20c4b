/*
 * Shows the user agreement in a WebView: reveals and titles the layout's title row, enables
 * JavaScript, and loads a URL read from preferences, with a fixed default. Redirects and link taps
 * stay inside the same WebView. onBack just finishes.
 */
package com.pelterel.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

/**
 * 用户协议。
 */
public class ProtocolActivity extends Activity {

	private WebView protocolWB;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_normal_question"));
		DronwStateBarUtil.setDronwStateBar(this);
		initView();
	}

	private void initView() {
		LinearLayout titleLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(this, "title_ll"));
		titleLL.setVisibility(View.VISIBLE);
		TextView titleTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "title_tv"));
		titleTV.setText(ResourceUtil.getStringResIDByName(this, "jolo_protocol_title"));

		protocolWB = (WebView) findViewById(ResourceUtil.getIdResIDByName(this, "normal_question_wb"));
		protocolWB.getSettings().setJavaScriptEnabled(true);// 可用JS
		// Uses the URL stored under SP_CP_USEPROTOCOL_URL_KEY when present, otherwise the default
		// given here.
		String cuseProtocolUrl = (String) CommonPreferences.getData(this, JoloPay.SP_CP_FILE_NAME, "SP_CP_USEPROTOCOL_URL_KEY",
				"http://terms.example/getuseterm");
		protocolWB.loadUrl(cuseProtocolUrl);
		protocolWB.setVerticalScrollBarEnabled(false);
		protocolWB.setWebViewClient(new WebViewClient() {
			// Loading the URL here and returning true keeps each navigation inside this WebView
			// instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，则返回true,否则返回false
				return true;
			}
		});
	}

	/**
	 * Public with a View parameter, the signature a layout onClick attribute needs.
	 */
	public void onBack(View v) {
		finish();
	}

}
