package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 领取礼包激活码请求
 */
public class GetGameGiftGoodsReq extends BaseReq {
	@TLVAttribute(tag = 30000040, charset = "UTF-8")
	private String gameGiftCode;

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}
}
