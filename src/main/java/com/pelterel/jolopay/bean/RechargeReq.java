package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 充值下单请求，rechargeType 2 为代金券充值
 */
public class RechargeReq extends BaseReq {

	@TLVAttribute(tag = 21000001, charset = "UTF-8")
	private String payChannel;

	@TLVAttribute(tag = 21000002, charset = "UTF-8")
	private String orderString;

	@TLVAttribute(tag = 21000004, charset = "UTF-8")
	private Integer amount;

	@TLVAttribute(tag = 21000005, charset = "UTF-8")
	private String cardNo;

	@TLVAttribute(tag = 21000006, charset = "UTF-8")
	private String cardPwd;

	@TLVAttribute(tag = 21000014, charset = "UTF-8")
	private Byte rechargeType;

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public String getOrderString() {
		return orderString;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public void setRechargeType(Byte rechargeType) {
		this.rechargeType = rechargeType;
	}
}
