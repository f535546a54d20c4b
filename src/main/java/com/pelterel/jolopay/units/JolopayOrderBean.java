package com.pelterel.jolopay.units;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.jolopay.bean.OrderDetails;
import com.tordarex.home.bean.CouponNumber;

import java.util.List;

/**
 * 支付页的商品详情：金额、折扣、可用代金券
 */
public class JolopayOrderBean extends AbstractNetData {

	/** 1：本商品可领取代金券 */
	public short couponsAvailable;
	/** 默认选用的代金券编号 */
	public String couponNumber;
	public OrderDetails orderDetails;
	/** 用户的代金券列表 */
	public List<CouponNumber> myCouponNumberList;
	/** 默认代金券抵扣金额(分) */
	public int defaultCouponAmount;
	/** 可用代金券张数 */
	public int usableCouponQuantity;

	public String getCouponNumber() {
		return couponNumber;
	}

	public OrderDetails getOrderDetails() {
		return orderDetails;
	}

	public List<CouponNumber> getMyCouponNumberList() {
		return myCouponNumberList;
	}
}
