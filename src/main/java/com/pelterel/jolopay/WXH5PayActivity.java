package com.pelterel.jolopay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelterel.jolopay.utils.AndroidUtils;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class WXH5PayActivity extends Activity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(AndroidUtils.getLayoutResIDByName(this, "jolo_activity_wx5pay"));
		HashMap<String, String> extraHeaders = new HashMap<String, String>();
		// These extra headers apply only to this initial loadUrl request.
		extraHeaders.put("referer", "http://www.gamepay.example");
		Intent intent =getIntent();
		String action=intent.getStringExtra("wxh5.pay.action");
		WebView webView = (WebView) this.findViewById(AndroidUtils.getIdResIDByName(this, "webview"));
		webView.loadUrl(action, extraHeaders);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new WebViewClient()
		{
			
			@Override
			public void onPageFinished(WebView view, String url)
			{
				if(url .startsWith("http:") || url .startsWith("https:") ) {
					return ;
				} else if (url.startsWith("weixin://")){
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
					startActivity(intent);
					finish();
				}
			}
		});
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	public void onBackPressed()
	{
	}
}
