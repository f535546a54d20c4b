package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 查询订单响应：200 已支付，90110001 订单不存在，90110002 支付中，90110003 支付失败
 */
public class CheckOrderResp extends BaseResp {

	@TLVAttribute(tag = 21000002, charset = "UTF-8")
	private String orderString;

	@TLVAttribute(tag = 21000003, charset = "UTF-8")
	private String sign;

	@TLVAttribute(tag = 21000012, charset = "UTF-8")
	private Integer balance;

	@TLVAttribute(tag = 21000013, charset = "UTF-8")
	private Byte tipType;

	public String getOrderString() {
		return orderString;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public Integer getBalance() {
		return balance;
	}

	public void setBalance(Integer balance) {
		this.balance = balance;
	}

	public Byte getTipType() {
		return tipType;
	}
}
