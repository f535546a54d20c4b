package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 购买/领取计时券响应
 */
public class BuyGameTicketResp extends BaseResp {
	@TLVAttribute(tag = 30000065, charset = "UTF-8")
	private String joloOrderId;

	/** 订单串 */
	@TLVAttribute(tag = 30000078, charset = "UTF-8")
	private String orderString;

	/** 渠道交易号 */
	@TLVAttribute(tag = 30000093, charset = "UTF-8")
	private String channelTradeNumber;

	@TLVAttribute(tag = 30000094, charset = "UTF-8")
	private String sign;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public String getOrderString() {
		return orderString;
	}

	public String getChannelTradeNumber() {
		return channelTradeNumber;
	}

	public String getSign() {
		return sign;
	}
}
