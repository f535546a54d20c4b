package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 计时券商城列表响应
 */
public class GetGameTicketSaleResp extends BaseResp {
	@TLVAttribute(tag = 30000100)
	private ArrayList<GameTicket> gameTicketList;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public ArrayList<GameTicket> getGameTicketList() {
		return gameTicketList;
	}

	public Page getPage() {
		return page;
	}
}
