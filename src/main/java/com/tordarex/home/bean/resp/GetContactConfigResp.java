package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.ContactConfig;

/**
 * 获取客服联系方式响应
 */
public class GetContactConfigResp extends BaseResp {
	@TLVAttribute(tag = 30000020)
	private ContactConfig contactConfig;

	public ContactConfig getContactConfig() {
		return contactConfig;
	}
}
