package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameGift;

/**
 * 领取礼包激活码响应
 */
public class GetGameGiftGoodsResp extends BaseResp {
	@TLVAttribute(tag = 30000097)
	private GameGift gameGift;

	public GameGift getGameGift() {
		return gameGift;
	}
}
