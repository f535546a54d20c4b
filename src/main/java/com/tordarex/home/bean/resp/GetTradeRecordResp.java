package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.TradeRecord;

import java.util.ArrayList;

/**
 * 交易记录响应
 */
public class GetTradeRecordResp extends BaseResp {
	@TLVAttribute(tag = 30000104)
	private ArrayList<TradeRecord> tradeRecord;

	/** 1已是最后一页 */
	@TLVAttribute(tag = 30000105)
	private Short isLast;

	public ArrayList<TradeRecord> getTradeRecord() {
		return tradeRecord;
	}

	public Short getIsLast() {
		return isLast;
	}
}
