package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 订单记录列表
 */
public class OrderRecordData extends AbstractNetData {
	public List<OrderRecord> orderRecords;
}
