package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 领取代金券请求
 */
public class ReceiveCouponReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	@TLVAttribute(tag = 30000025)
	private Long couponCode;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setCouponCode(Long couponCode) {
		this.couponCode = couponCode;
	}
}
