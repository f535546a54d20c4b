package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取商品详情(折扣、代金券)请求
 */
public class GetOrderDetailsReq extends BaseReq {

	@TLVAttribute(tag = 21000007, charset = "UTF-8")
	private String gameCode;

	@TLVAttribute(tag = 21000004, charset = "UTF-8")
	private Integer amount;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}
}
