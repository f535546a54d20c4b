package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取客服联系方式请求
 */
public class GetContactConfigReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
