package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 商品金额(分)：原价、实付、折扣
 */
public class OrderDetails {

	@TLVAttribute(tag = 21000004, charset = "UTF-8")
	private Integer amount;

	@TLVAttribute(tag = 21000201, charset = "UTF-8")
	private Integer realAmount;

	@TLVAttribute(tag = 21000202, charset = "UTF-8")
	private Integer discountAmount;

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public Integer getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(Integer realAmount) {
		this.realAmount = realAmount;
	}

	public Integer getDiscountAmount() {
		return discountAmount;
	}
}
