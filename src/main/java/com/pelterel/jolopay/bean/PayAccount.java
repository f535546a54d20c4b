package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * G宝账户，余额单位为分
 */
public class PayAccount {

	@TLVAttribute(tag = 21000012, charset = "UTF-8")
	private Integer balance;

	public Integer getBalance() {
		return balance;
	}

	public void setBalance(Integer balance) {
		this.balance = balance;
	}
}
