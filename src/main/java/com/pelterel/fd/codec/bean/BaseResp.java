package com.pelterel.fd.codec.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 所有响应的公共部分：响应码与响应信息，响应码200为成功
 */
public class BaseResp {
	@TLVAttribute(tag = 10000101)
	private Integer responseCode;

	@TLVAttribute(tag = 10000102)
	private String responseMsg;

	public Integer getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(Integer responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}
}
