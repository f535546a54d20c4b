package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 用户名注册响应
 */
public class RegistResp extends BaseResp {
	@TLVAttribute(tag = 20030101, charset = "UTF-8")
	private String smContent;

	@TLVAttribute(tag = 20030102, charset = "UTF-8")
	private String smsPort;

	@TLVAttribute(tag = 20030103, charset = "UTF-8")
	private String password;

	@TLVAttribute(tag = 20030104)
	private User user;

	@TLVAttribute(tag = 20030105, charset = "UTF-8")
	private String sessionid;

	@TLVAttribute(tag = 20030106, charset = "UTF-8")
	private String gameSignature;

	@TLVAttribute(tag = 20030107, charset = "UTF-8")
	private String gameSignatureInfo;

	public String getSmContent() {
		return smContent;
	}

	public void setSmContent(String smContent) {
		this.smContent = smContent;
	}

	public String getSmsPort() {
		return smsPort;
	}

	public void setSmsPort(String smsPort) {
		this.smsPort = smsPort;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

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
