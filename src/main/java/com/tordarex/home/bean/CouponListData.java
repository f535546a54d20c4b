package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 领券中心代金券列表
 */
public class CouponListData extends AbstractNetData {
	public List<Coupon> Coupons;
}
