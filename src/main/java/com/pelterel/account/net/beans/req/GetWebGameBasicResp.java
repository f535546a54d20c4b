package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取游戏客服信息响应
 */
public class GetWebGameBasicResp extends BaseResp {
	@TLVAttribute(tag = 20160101, charset = "UTF-8")
	private String phone;

	@TLVAttribute(tag = 20160102, charset = "UTF-8")
	private String qqGroup;

	public String getPhone() {
		return phone;
	}

	public String getQqGroup() {
		return qqGroup;
	}
}
