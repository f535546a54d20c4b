package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 支付渠道，discountSupport 为1时显示折扣说明
 */
public class PayChannel {

	@TLVAttribute(tag = 21000101, charset = "UTF-8")
	private String payChannelName;

	@TLVAttribute(tag = 21000102, charset = "UTF-8")
	private byte discountSupport;

	@TLVAttribute(tag = 21000103, charset = "UTF-8")
	private String discountDesc;

	public String getPayChannelName() {
		return payChannelName;
	}

	public void setPayChannelName(String payChannelName) {
		this.payChannelName = payChannelName;
	}

	public byte getDiscountSupport() {
		return discountSupport;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}
}
