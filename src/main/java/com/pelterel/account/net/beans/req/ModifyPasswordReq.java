package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 修改密码请求：password为旧密码一次摘要，newPassword为新密码加盐摘要
 */
public class ModifyPasswordReq extends BaseReq {
	@TLVAttribute(tag = 20050001, charset = "UTF-8")
	private String password;

	@TLVAttribute(tag = 20050002, charset = "UTF-8")
	private String newPassword;

	@TLVAttribute(tag = 20050003, charset = "UTF-8")
	private String salt;

	@TLVAttribute(tag = 20050004, charset = "UTF-8")
	private String password_text;

	@TLVAttribute(tag = 20050005, charset = "UTF-8")
	private String gameCode;

	@TLVAttribute(tag = 20050006, charset = "UTF-8")
	private String username;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
