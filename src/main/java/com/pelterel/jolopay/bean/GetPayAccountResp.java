package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取G宝账户响应
 */
public class GetPayAccountResp extends BaseResp {

	@TLVAttribute(tag = 21000018, charset = "UTF-8")
	private PayAccount payAccount;

	public PayAccount getPayAccount() {
		return payAccount;
	}
}
