/*
 * Shows a game guide page in a WebView whose URL is built from the game code. The back control
 * moves through web history, and the share action sends the last loaded page URL as plain text.
 * WebView state is saved into a field on pause and into the instance bundle, and init restores it,
 * preferring the field. onPageFinished keeps pageFinishedUrl current for both back and share.
 */
package com.tordarex.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.utils.CommonUtils;

public class StrategyFragment extends Fragment {
	private String gamecode;
	private WebView webView;
	private String webURL;
	/**
	 * Initialized from webURL while that field is still null, so it stays null until a page
	 * finishes loading or share fills it in.
	 */
	private String pageFinishedUrl = webURL;
    private Bundle webViewState;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "strategy_fragment"), null);
		//获取公共参数
		gamecode = JoloAccoutUtil.getGameCode();
		
		LinearLayout backLl = (LinearLayout) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "back_ll"));
		backLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishes the activity when the current page is the start URL or there is no
				// history; otherwise it goes back one page.
				if (webURL.equals(pageFinishedUrl) || !webView.canGoBack()) {
					getActivity().finish();
        		} else {
        			webView.goBack();
        		}
			}
		});
		
		View share_tv = rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "share_tv"));
		share_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StringBuffer content = new StringBuffer().append("我在玩").
						append(CommonUtils.getApplicationName(getActivity())).append("游戏")
					.append("最新攻略分享给你");
				// Falls back to the start URL when no page has finished loading yet.
				if (pageFinishedUrl == null) {
					pageFinishedUrl = "http://guide.example/bible.htm?m=index&gamecode="+gamecode;
				}
				content.append(pageFinishedUrl);
				Intent it = new Intent();
				// 设置分享行为
				it.setAction(Intent.ACTION_SEND);
				// 设置分享内容
				it.putExtra(Intent.EXTRA_TEXT, content.toString());
				it.setType("text/plain");
							// 目标应用选择对话框的标题
				startActivity(Intent.createChooser(it, "分享到"));
			}
		});
		webView = (WebView) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "strategy_webview"));
		webURL = "http://guide.example/bible.htm?m=index&gamecode="+gamecode;
		init(savedInstanceState);
		return rootView;
	}
		

	private void init(Bundle savedInstanceState) {
        // In-memory state saved by onPause takes priority over the saved instance bundle; only
        // when neither exists is the URL loaded fresh, with the account HTTP headers.
        if(webViewState != null){
            webView.restoreState(webViewState);
        }else if(savedInstanceState != null){
            webView.restoreState(savedInstanceState);
        }else{
            webView.loadUrl(webURL, JoloAccoutUtil.getHttpHeader());
		}
		WebSettings webSettings=webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// Uses cached copies even when they are stale, and goes to the network only when nothing
		// is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebViewClient(new WebViewClient(){     
		    @Override  
		    public void onPageFinished(WebView view, String url) {  
					pageFinishedUrl = url;
		        super.onPageFinished(view, url);
		    }
		});  
	}


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // A fresh bundle on each pause; init uses it when this same instance rebuilds its view.
        webViewState = new Bundle();
        webView.saveState( webViewState );
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			webView.saveState(outState);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The WebView is released and the field cleared, which is why onSaveInstanceState checks
		// it for null.
		webView.destroy();
		webView = null;
	}
}
