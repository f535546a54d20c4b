package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 客服联系方式配置
 */
public class ContactConfig extends AbstractNetData {
	@TLVAttribute(tag = 30000010, charset = "UTF-8")
	private String phone;

	@TLVAttribute(tag = 30000011, charset = "UTF-8")
	private String qq;

	@TLVAttribute(tag = 30000012, charset = "UTF-8")
	private String wechat;

	/** 联系方式类型 */
	@TLVAttribute(tag = 30000013)
	private Byte contactType;

	public String getPhone() {
		return phone;
	}

	public String getQq() {
		return qq;
	}

	public String getWechat() {
		return wechat;
	}

	public Byte getContactType() {
		return contactType;
	}
}
