package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 我的代金券响应
 */
public class GetMyCouponResp extends BaseResp {
	@TLVAttribute(tag = 30000101)
	private ArrayList<CouponNumber> userCouponList;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public ArrayList<CouponNumber> getUserCouponList() {
		return userCouponList;
	}

	public Page getPage() {
		return page;
	}
}
