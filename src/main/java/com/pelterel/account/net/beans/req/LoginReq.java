package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 登录请求：loginType 1自动 2手动(password为一次摘要，password_text为AES密文) 3记住密码(password为保存的密码)
 */
public class LoginReq extends BaseReq {
	@TLVAttribute(tag = 20020001)
	private Byte loginType;

	@TLVAttribute(tag = 20020002, charset = "UTF-8")
	private String username;

	@TLVAttribute(tag = 20020003, charset = "UTF-8")
	private String password;

	@TLVAttribute(tag = 20020004, charset = "UTF-8")
	private String password_text;

	@TLVAttribute(tag = 20020005, charset = "UTF-8")
	private String gameCode;

	public void setLoginType(byte loginType) {
		this.loginType = loginType;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword_text() {
		return password_text;
	}

	public void setPassword_text(String password_text) {
		this.password_text = password_text;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
