package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

/**
 * 获取我的礼包请求
 */
public class GetMyGameGiftListReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	/** 礼包状态，1有效 */
	@TLVAttribute(tag = 30000083)
	private Byte gameGiftReqType;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setGameGiftReqType(Byte gameGiftReqType) {
		this.gameGiftReqType = gameGiftReqType;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
