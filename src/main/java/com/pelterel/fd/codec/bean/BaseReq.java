package com.pelterel.fd.codec.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 所有请求的公共参数
 */
public class BaseReq {
	@TLVAttribute(tag = 10000001)
	private UserAgent userAgent;

	@TLVAttribute(tag = 10000002)
	private String usercode;

	@TLVAttribute(tag = 10000003)
	private String sessionid;

	public UserAgent getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(UserAgent userAgent) {
		this.userAgent = userAgent;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
