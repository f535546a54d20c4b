package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取游戏广告请求
 */
public class GetWebGameAdReq extends BaseReq {
	@TLVAttribute(tag = 20130001, charset = "UTF-8")
	private String gameCode;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
