package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取支付渠道请求
 */
public class GetPayChannelsReq extends BaseReq {

	@TLVAttribute(tag = 21000015, charset = "UTF-8")
	private Integer paySdkVerInt;

	@TLVAttribute(tag = 21000016, charset = "UTF-8")
	private Integer paySdkType;

	public void setPaySdkVerInt(Integer paySdkVerInt) {
		this.paySdkVerInt = paySdkVerInt;
	}

	public void setPaySdkType(Integer paySdkType) {
		this.paySdkType = paySdkType;
	}
}
