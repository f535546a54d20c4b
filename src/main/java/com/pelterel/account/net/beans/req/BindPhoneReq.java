package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 绑定手机请求
 */
public class BindPhoneReq extends BaseReq {
	@TLVAttribute(tag = 20070001, charset = "UTF-8")
	private String authCode;

	@TLVAttribute(tag = 20070002, charset = "UTF-8")
	private String bindphone;

	@TLVAttribute(tag = 20070003)
	private Integer authCodeType;

	@TLVAttribute(tag = 20070004, charset = "UTF-8")
	private String gameCode;

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}

	public Integer getAuthCodeType() {
		return authCodeType;
	}

	public void setAuthCodeType(int authCodeType) {
		this.authCodeType = authCodeType;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
