package com.pelterel.account.net.beans;

import com.pelterel.account.net.AbstractNetData;

/**
 * SDK广告信息：登录后弹出的广告与个人中心的广告条
 */
public class SdkAdvInfo extends AbstractNetData {
	private WebGameAd webGameAd;
	private WebGameEmbedAd webGameEmbedAd;

	public WebGameAd getWebGameAd() {
		return webGameAd;
	}

	public void setWebGameAd(WebGameAd webGameAd) {
		this.webGameAd = webGameAd;
	}

	public WebGameEmbedAd getWebGameEmbedAd() {
		return webGameEmbedAd;
	}

	public void setWebGameEmbedAd(WebGameEmbedAd webGameEmbedAd) {
		this.webGameEmbedAd = webGameEmbedAd;
	}
}
