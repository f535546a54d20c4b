package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 交易记录
 */
public class TradeRecord {
	@TLVAttribute(tag = 30000074, charset = "UTF-8")
	private String gameName;

	@TLVAttribute(tag = 30000075, charset = "UTF-8")
	private String gameIconSmall;

	@TLVAttribute(tag = 30000070, charset = "UTF-8")
	private String payChannelName;

	/** 订单金额，单位分 */
	@TLVAttribute(tag = 30000067)
	private Integer amount;

	/** 实付金额，单位分 */
	@TLVAttribute(tag = 30000058)
	private Integer realAmount;

	/** 1支付 2充值 3兑换 4计时券 */
	@TLVAttribute(tag = 30000076)
	private Byte recordType;

	@TLVAttribute(tag = 30000072)
	private Long orderDate;

	public String getGameName() {
		return gameName;
	}

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public String getPayChannelName() {
		return payChannelName;
	}

	public Integer getAmount() {
		return amount;
	}

	public Integer getRealAmount() {
		return realAmount;
	}

	public Byte getRecordType() {
		return recordType;
	}

	public Long getOrderDate() {
		return orderDate;
	}
}
