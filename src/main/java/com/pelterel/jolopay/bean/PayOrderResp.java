package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * G宝支付订单响应
 */
public class PayOrderResp extends BaseResp {

	@TLVAttribute(tag = 21000010, charset = "UTF-8")
	private String joloOrderId;

	@TLVAttribute(tag = 21000002, charset = "UTF-8")
	private String orderString;

	@TLVAttribute(tag = 21000003, charset = "UTF-8")
	private String sign;

	@TLVAttribute(tag = 21000012, charset = "UTF-8")
	private Integer balance;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}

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
}
