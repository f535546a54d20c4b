package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取短信验证码请求：authCodeType 1注册 2绑定手机 3重置密码
 */
public class GetAuthCodeReq extends BaseReq {
	@TLVAttribute(tag = 20080001)
	private Integer authCodeType;

	@TLVAttribute(tag = 20080002, charset = "UTF-8")
	private String bindphone;

	public Integer getAuthCodeType() {
		return authCodeType;
	}

	public void setAuthCodeType(int authCodeType) {
		this.authCodeType = authCodeType;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}
}
