package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 充值下单响应
 */
public class RechargeResp extends BaseResp {

	@TLVAttribute(tag = 21000010, charset = "UTF-8")
	private String joloOrderId;

	@TLVAttribute(tag = 21000002, charset = "UTF-8")
	private String orderString;

	@TLVAttribute(tag = 21000011, charset = "UTF-8")
	private String channelTradeNumber;

	@TLVAttribute(tag = 21000003, charset = "UTF-8")
	private String sign;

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

	public String getChannelTradeNumber() {
		return channelTradeNumber;
	}

	public void setChannelTradeNumber(String channelTradeNumber) {
		this.channelTradeNumber = channelTradeNumber;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
