package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 我的礼包响应
 */
public class GetMyGameGiftListResp extends BaseResp {
	@TLVAttribute(tag = 30000098)
	private ArrayList<GameGift> gameGiftList;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public ArrayList<GameGift> getGameGiftList() {
		return gameGiftList;
	}

	public Page getPage() {
		return page;
	}
}
