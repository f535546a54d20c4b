package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 个人中心内嵌的广告条
 */
public class WebGameEmbedAd {
	@TLVAttribute(tag = 20150001, charset = "UTF-8")
	private String adId;

	@TLVAttribute(tag = 20150002, charset = "UTF-8")
	private String adTitle;

	@TLVAttribute(tag = 20150003, charset = "UTF-8")
	private String adImgBig;

	@TLVAttribute(tag = 20150004, charset = "UTF-8")
	private String adImgSmall;

	@TLVAttribute(tag = 20150005, charset = "UTF-8")
	private String adContent;

	public String getAdId() {
		return adId;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public String getAdImgBig() {
		return adImgBig;
	}

	public String getAdImgSmall() {
		return adImgSmall;
	}

	public String getAdContent() {
		return adContent;
	}

	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}
}
