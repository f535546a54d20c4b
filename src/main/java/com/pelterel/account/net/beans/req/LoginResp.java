package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 登录响应
 */
public class LoginResp extends BaseResp {
	@TLVAttribute(tag = 20020101)
	private User user;

	@TLVAttribute(tag = 20020102, charset = "UTF-8")
	private String sessionid;

	@TLVAttribute(tag = 20020103, charset = "UTF-8")
	private String gameSignature;

	@TLVAttribute(tag = 20020104, charset = "UTF-8")
	private String gameSignatureInfo;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getGameSignature() {
		return gameSignature;
	}

	public void setGameSignature(String gameSignature) {
		this.gameSignature = gameSignature;
	}

	public String getGameSignatureInfo() {
		return gameSignatureInfo;
	}

	public void setGameSignatureInfo(String gameSignatureInfo) {
		this.gameSignatureInfo = gameSignatureInfo;
	}
}
