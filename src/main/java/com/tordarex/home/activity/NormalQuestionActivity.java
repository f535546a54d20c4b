/*
 * Shows a help page in a WebView that has JavaScript enabled. The URL comes from the payment
 * preferences file, with a built-in default. The first load sends the headers from JoloAccoutUtil,
 * and the host of that URL is remembered. Every link followed later stays inside the WebView, and
 * those headers go only to links on the same host.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

public class NormalQuestionActivity extends Activity {

	private WebView normalQuestionWb;

	/**
	 * The host of the configured URL; isQuestionHost compares link hosts against it, ignoring
	 * case.
	 */
	private String questionHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_normal_question"));
		DronwStateBarUtil.setDronwStateBar(this);
		initView();
	}

	private void initView() {
		normalQuestionWb = (WebView) findViewById(ResourceUtil.getIdResIDByName(this, "normal_question_wb"));
		normalQuestionWb.getSettings().setJavaScriptEnabled(true);
		// Read on each creation, so a changed preference takes effect the next time this activity
		// opens.
		String url = (String) CommonPreferences.getData(this, JoloPay.SP_CP_FILE_NAME, "SP_CP_QUESTION_URL_KEY", "http://questions.example/page?id=sdk_questions");
		questionHost = Uri.parse(url).getHost();
		normalQuestionWb.loadUrl(url, JoloAccoutUtil.getHttpHeader());
		normalQuestionWb.setVerticalScrollBarEnabled(false);
		normalQuestionWb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
				// 返回值是true的时候控制网页在WebView中去打开，如果为false调用系统浏览器 或第三方浏览器去打开
				if (isQuestionHost(url)) {
					webView.loadUrl(url, JoloAccoutUtil.getHttpHeader());
				} else {
					webView.loadUrl(url);
				}
				// Returning true with an explicit loadUrl keeps every link in this WebView; the
				// branch above only decides whether the headers go along.
				return true;
			}

		});

	}

	private boolean isQuestionHost(String target) {
		// A null URL, or a configured URL with no host, counts as a mismatch, so the link loads
		// without headers.
		if (target == null || questionHost == null) {
			return false;
		}
		String host = Uri.parse(target).getHost();
		return host != null && host.equalsIgnoreCase(questionHost);
	}

	/**
	 * Public and taking a View, so it can be bound as a click handler; it only closes the
	 * activity.
	 */
	public void onBack(View view) {
		finish();
	}
}
