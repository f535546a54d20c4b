package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.SdkConfig;

/**
 * 获取SDK配置响应
 */
public class GetSdkConfigResp extends BaseResp {
	@TLVAttribute(tag = 30000019)
	private SdkConfig sdkConfig;

	public SdkConfig getSdkConfig() {
		return sdkConfig;
	}
}
