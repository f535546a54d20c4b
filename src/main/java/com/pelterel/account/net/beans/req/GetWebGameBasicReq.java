package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取游戏客服信息请求
 */
public class GetWebGameBasicReq extends BaseReq {
	@TLVAttribute(tag = 20160001, charset = "UTF-8")
	private String gameCode;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
