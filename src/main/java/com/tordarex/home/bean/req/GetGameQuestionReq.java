package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

/**
 * 获取我的问题列表请求
 */
public class GetGameQuestionReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
