package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.SdkForceUpdateConfig;

/**
 * 获取游戏强制更新配置响应
 */
public class GetSdkForceUpdateConfigResp extends BaseResp {
	@TLVAttribute(tag = 30000021)
	private SdkForceUpdateConfig sdkForceUpdateConfig;

	public SdkForceUpdateConfig getSdkForceUpdateConfig() {
		return sdkForceUpdateConfig;
	}
}
