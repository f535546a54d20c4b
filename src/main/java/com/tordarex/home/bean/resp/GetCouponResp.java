package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 领券中心代金券列表响应
 */
public class GetCouponResp extends BaseResp {
	@TLVAttribute(tag = 30000096)
	private ArrayList<Coupon> couponList;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public ArrayList<Coupon> getCouponList() {
		return couponList;
	}

	public Page getPage() {
		return page;
	}
}
