package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

/**
 * 领取礼包结果，含领到的激活码
 */
public class GetGameGiftGoodsData extends AbstractNetData {
	public GameGift gameGift;
}
