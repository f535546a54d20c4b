package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 订单记录响应
 */
public class GetOrderRecordResp extends BaseResp {
	@TLVAttribute(tag = 30000103)
	private ArrayList<OrderRecord> directOrderRecord;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public ArrayList<OrderRecord> getDirectOrderRecord() {
		return directOrderRecord;
	}

	public Page getPage() {
		return page;
	}
}
