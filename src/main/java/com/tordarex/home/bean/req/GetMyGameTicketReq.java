package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

/**
 * 获取我的计时券请求
 */
public class GetMyGameTicketReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	/** 计时券状态 */
	@TLVAttribute(tag = 30000084)
	private Byte ticketReqType;

	@TLVAttribute(tag = 30000085)
	private Byte reqType;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setTicketReqType(Byte ticketReqType) {
		this.ticketReqType = ticketReqType;
	}

	public void setReqType(Byte reqType) {
		this.reqType = reqType;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
