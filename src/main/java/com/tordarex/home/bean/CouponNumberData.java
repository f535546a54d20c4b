package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 我的代金券列表
 */
public class CouponNumberData extends AbstractNetData {
	public List<CouponNumber> myCouponNumberList;
	/** 代金券总数 */
	public int totalNumber;
}
