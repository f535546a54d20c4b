/*
 * Shows a web page inside the app, loading the "wapUrl" Intent extra or a fixed default address
 * when that extra is null or empty. The two client objects are built with the activity but used
 * only after onCreate has found progressBar, so their callbacks drive the loading bar:
 * onPageStarted and onProgressChanged show and advance it, onPageFinished or progress 100 hide it.
 * Downloads go to another app through an ACTION_VIEW intent, and Back steps through page history
 * before closing.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

public class WapLinkActivity extends Activity {
	private WebView webView;
	private String wapUrl;
	private ProgressBar progressBar;
	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("webtrace", "拦截url:" + url);
			// Exact string equality, so other forms of that address, such as https or with a path,
			// still load; every other URL falls through to the default, which lets the WebView
			// load it.
			if (url.equals("http://www.google.com/")) {
				return true; // 返回true时该url不会被加载
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	};

	private WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Replaces the page's alert() with a native dialog; result.confirm() runs at once, so
			// the script continues without waiting for a tap, and returning true keeps the WebView
			// from showing its own alert.
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
					.setMessage(message)
					.setPositiveButton("确定", null);
			builder.setCancelable(false);
			builder.create().show();
			result.confirm();
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			Log.i("webtrace","网页标题:"+title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);//加载完网页进度条消失
			} else {
				progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
				progressBar.setProgress(newProgress);//设置进度值
			}
		}
	};



	@Override
	protected void onCreate(
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this ,"activity_wap_link"));
		DronwStateBarUtil.setDronwStateBar(this);
		ImageView backImv = (ImageView)this.findViewById(ResourceUtil.getIdResIDByName(this ,"back_iv"));
		// progressBar must be found before loadUrl below, since the client callbacks use it as
		// soon as loading starts.
		progressBar=(ProgressBar)findViewById(ResourceUtil.getIdResIDByName(this ,"web_progressBar"));
		backImv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		webView = (WebView) findViewById(ResourceUtil.getIdResIDByName(this ,"jolo_webview"));
		wapUrl = getIntent().getStringExtra("wapUrl");
		if(TextUtils.isEmpty(wapUrl)){
			wapUrl = "http://www.gamesite.example/";
		}
		webView.addJavascriptInterface(this, "android");//添加js监听 这样html就能调用客户端
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(webViewClient);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
		// Together with the wide viewport, pages open zoomed out to fit the screen width.
		settings.setLoadWithOverviewMode(true);
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// 使用系统默认浏览器下载
				downloadByBrowser(url);
			}
		});
		
		webView.loadUrl(wapUrl);
	
		
	}
	/**
	 * Hands the download URL to whichever app handles a browsable VIEW intent instead of
	 * downloading inside this activity.
	 */
	private void downloadByBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first; only when there is no earlier page does default
		// handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}


}
