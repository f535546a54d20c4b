package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.WebGameAd;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取游戏广告响应
 */
public class GetWebGameAdResp extends BaseResp {
	@TLVAttribute(tag = 20130101)
	private WebGameAd webGameAd;

	@TLVAttribute(tag = 20130102)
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
