package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameGift;

/**
 * 礼包详情响应
 */
public class GetGameGiftDetailResp extends BaseResp {
	@TLVAttribute(tag = 30000097)
	private GameGift gameGift;

	public GameGift getGameGift() {
		return gameGift;
	}
}
