/*
 * Shows a titled web page named by the starting intent. onCreate sets the layout and status bar,
 * reads the URL and title extras, and hands both to initView. initView puts the title in the
 * header and loads the URL in a JavaScript-enabled WebView, and links tapped inside the page open
 * in that same WebView.
 */
package com.tordarex.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

public class AdvBannerActivity extends Activity {

	/**
	 * 广告条缓存标题key
	 */
	protected static final String ADV_BANNER_TITLE = "advBannerTitle";
	/**
	 * 广告条内容
	 */
	protected static final String ADV_BANNER_URL = "advBannerContent";
	private TextView titleTv;
	private WebView bannerContentWb;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutResIDByName(this,
				"activity_adv_banner"));
		
		DronwStateBarUtil.setDronwStateBar(this);
		
		Intent intent = getIntent();

		String bannerUrl = intent.getStringExtra(ADV_BANNER_URL);
		String bannerTitle = intent.getStringExtra(ADV_BANNER_TITLE);
		
		initView(bannerUrl,bannerTitle);
	}

	private void initView(String bannerUrl,String bannerTitle) {

		titleTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this,
				"title_tv"));

		titleTv.setText(bannerTitle);
	
		bannerContentWb = (WebView) findViewById(ResourceUtil.getIdResIDByName(
				this, "banner_content_wb"));
		bannerContentWb.getSettings().setJavaScriptEnabled(true);
		
		bannerContentWb.loadUrl(bannerUrl);
		bannerContentWb.setVerticalScrollBarEnabled(false);
		// Loading the URL here and returning true keeps link navigation inside this WebView
		// instead of handing it to another app.
		bannerContentWb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

	}

	/**
	 * 单击事件回传
	 * 
	 * @param view
	 */
	public void onBack(View view) {
		// Takes a View so a layout click attribute can bind it; closing the activity returns to
		// the previous screen.
		finish();
	}

}
