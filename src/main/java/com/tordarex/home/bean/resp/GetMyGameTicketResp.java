package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 我的计时券响应
 */
public class GetMyGameTicketResp extends BaseResp {
	@TLVAttribute(tag = 30000102)
	private ArrayList<GameTicketNumber> gameTicketNumberList;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public ArrayList<GameTicketNumber> getGameTicketNumberList() {
		return gameTicketNumberList;
	}

	public Page getPage() {
		return page;
	}
}
