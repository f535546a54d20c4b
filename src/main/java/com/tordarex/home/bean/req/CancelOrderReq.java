package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 取消未支付订单请求
 */
public class CancelOrderReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	@TLVAttribute(tag = 30000065, charset = "UTF-8")
	private String joloOrderId;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}
}
