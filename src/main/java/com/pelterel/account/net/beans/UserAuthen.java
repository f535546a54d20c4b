package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 实名认证信息
 */
public class UserAuthen {
	@TLVAttribute(tag = 20100001, charset = "UTF-8")
	private String birthday;

	@TLVAttribute(tag = 20100002)
	private Short oversea;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Short getOversea() {
		return oversea;
	}

	public void setOversea(Short oversea) {
		this.oversea = oversea;
	}
}
