package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 验证码重置密码请求：password为新密码加盐摘要
 */
public class ResetPwdSdkReq extends BaseReq {
	@TLVAttribute(tag = 20060001, charset = "UTF-8")
	private String authCode;

	@TLVAttribute(tag = 20060002)
	private Short authCodeType;

	@TLVAttribute(tag = 20060003, charset = "UTF-8")
	private String bindphone;

	@TLVAttribute(tag = 20060004, charset = "UTF-8")
	private String gameCode;

	@TLVAttribute(tag = 20060005, charset = "UTF-8")
	private String password;

	@TLVAttribute(tag = 20060006, charset = "UTF-8")
	private String salt;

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

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}
}
