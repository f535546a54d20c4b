package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 礼包列表
 */
public class GetGameGiftListData extends AbstractNetData {
	public List<GameGiftBean> listGameGift;
}
