package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 查询订单请求：平台订单号
 */
public class CheckOrderReq extends BaseReq {

	@TLVAttribute(tag = 21000010, charset = "UTF-8")
	private String joloOrderId;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}
}
