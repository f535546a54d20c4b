package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

/**
 * 获取SDK广告响应
 */
public class GetSdkAdResp extends BaseResp {
	@TLVAttribute(tag = 20120101)
	private ArrayList<SdkAd> sdkAdList;

	public ArrayList<SdkAd> getSdkAdList() {
		return sdkAdList;
	}
}
