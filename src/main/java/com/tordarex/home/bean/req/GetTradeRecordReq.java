package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取交易记录请求，按上次最后一条的时间往前翻
 */
public class GetTradeRecordReq extends BaseReq {
	/** 已取到的条数 */
	@TLVAttribute(tag = 30000088)
	private Integer lastItemId;

	@TLVAttribute(tag = 30000089)
	private Long startTime;

	/** 上次最后一条的时间，首次为0 */
	@TLVAttribute(tag = 30000086)
	private Long endTime;

	@TLVAttribute(tag = 30000090)
	private Integer protocolVer;

	public void setLastItemId(Integer lastItemId) {
		this.lastItemId = lastItemId;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setProtocolVer(Integer protocolVer) {
		this.protocolVer = protocolVer;
	}
}
