package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 登录后弹出的游戏广告：adType广告样式，adLinkType 1优惠券中心 2网页
 */
public class WebGameAd {
	@TLVAttribute(tag = 20140001)
	private Integer adType;

	@TLVAttribute(tag = 20140002, charset = "UTF-8")
	private String adImgUrl;

	@TLVAttribute(tag = 20140003, charset = "UTF-8")
	private String adTitle;

	@TLVAttribute(tag = 20140004, charset = "UTF-8")
	private String adContent;

	@TLVAttribute(tag = 20140005)
	private Integer adLinkType;

	@TLVAttribute(tag = 20140006, charset = "UTF-8")
	private String adLinkUrl;

	public Integer getAdType() {
		return adType;
	}

	public String getAdImgUrl() {
		return adImgUrl;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public String getAdContent() {
		return adContent;
	}

	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}

	public Integer getAdLinkType() {
		return adLinkType;
	}

	public String getAdLinkUrl() {
		return adLinkUrl;
	}
}
