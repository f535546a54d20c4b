package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 用户名注册请求：registType 0申请用户名 1一键注册
 */
public class RegistReq extends BaseReq {
	@TLVAttribute(tag = 20030001)
	private Short registType;

	@TLVAttribute(tag = 20030002)
	private User user;

	@TLVAttribute(tag = 20030003, charset = "UTF-8")
	private String gameCode;

	public void setRegistType(short registType) {
		this.registType = registType;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
