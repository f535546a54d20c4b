package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

/**
 * 获取支付渠道响应
 */
public class GetPayChannelsResp extends BaseResp {

	@TLVAttribute(tag = 21000017, charset = "UTF-8")
	private ArrayList<PayChannel> payChannelList;

	public ArrayList<PayChannel> getPayChannelList() {
		return payChannelList;
	}
}
