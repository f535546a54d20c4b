package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 直接支付下单请求
 */
public class DirectPayReq extends BaseReq {

	@TLVAttribute(tag = 21000001, charset = "UTF-8")
	private String payChannel;

	@TLVAttribute(tag = 21000002, charset = "UTF-8")
	private String orderString;

	@TLVAttribute(tag = 21000003, charset = "UTF-8")
	private String sign;

	@TLVAttribute(tag = 21000004, charset = "UTF-8")
	private Integer amount;

	@TLVAttribute(tag = 21000005, charset = "UTF-8")
	private String cardNo;

	@TLVAttribute(tag = 21000006, charset = "UTF-8")
	private String cardPwd;

	@TLVAttribute(tag = 21000007, charset = "UTF-8")
	private String gameCode;

	@TLVAttribute(tag = 21000008, charset = "UTF-8")
	private String ticketNumber;

	@TLVAttribute(tag = 21000009, charset = "UTF-8")
	private String couponNumber;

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

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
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

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getCouponNumber() {
		return couponNumber;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}
}
