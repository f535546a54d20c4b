package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * HTC账号登录请求
 */
public class HtcLoginReq extends BaseReq {
	@TLVAttribute(tag = 20170001, charset = "UTF-8")
	private String accountId;

	@TLVAttribute(tag = 20170002, charset = "UTF-8")
	private String accountName;

	@TLVAttribute(tag = 20170003, charset = "UTF-8")
	private String appEmail;

	@TLVAttribute(tag = 20170004, charset = "UTF-8")
	private String appToken;

	@TLVAttribute(tag = 20170005, charset = "UTF-8")
	private String gameCode;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAppEmail(String appEmail) {
		this.appEmail = appEmail;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
