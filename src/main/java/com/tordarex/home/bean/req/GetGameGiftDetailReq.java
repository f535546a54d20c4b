package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取礼包详情请求
 */
public class GetGameGiftDetailReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	@TLVAttribute(tag = 30000040, charset = "UTF-8")
	private String gameGiftCode;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}
}
