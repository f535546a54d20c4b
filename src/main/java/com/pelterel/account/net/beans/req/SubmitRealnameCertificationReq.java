package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 提交实名认证请求
 */
public class SubmitRealnameCertificationReq extends BaseReq {
	@TLVAttribute(tag = 20090001, charset = "UTF-8")
	private String username;

	@TLVAttribute(tag = 20090002, charset = "UTF-8")
	private String realname;

	@TLVAttribute(tag = 20090003, charset = "UTF-8")
	private String cardno;

	@TLVAttribute(tag = 20090004)
	private Short certificateType;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setCertificateType(short certificateType) {
		this.certificateType = certificateType;
	}
}
