package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 手机验证码注册请求
 */
public class RegistPhoneReq extends BaseReq {
	@TLVAttribute(tag = 20040001, charset = "UTF-8")
	private String authCode;

	@TLVAttribute(tag = 20040002)
	private Short authCodeType;

	@TLVAttribute(tag = 20040003, charset = "UTF-8")
	private String gameCode;

	@TLVAttribute(tag = 20040004)
	private User user;

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public Short getAuthCodeType() {
		return authCodeType;
	}

	public void setAuthCodeType(short authCodeType) {
		this.authCodeType = authCodeType;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
