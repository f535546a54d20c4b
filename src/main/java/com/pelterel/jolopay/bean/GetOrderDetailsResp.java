package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.CouponNumber;

import java.util.List;

/**
 * 获取商品详情响应
 */
public class GetOrderDetailsResp extends BaseResp {

	@TLVAttribute(tag = 21000019, charset = "UTF-8")
	private OrderDetails orderDetails;

	@TLVAttribute(tag = 21000020, charset = "UTF-8")
	private Byte couponsAvailable;

	@TLVAttribute(tag = 21000009, charset = "UTF-8")
	private String couponNumber;

	@TLVAttribute(tag = 21000021, charset = "UTF-8")
	private List<CouponNumber> userCouponList;

	@TLVAttribute(tag = 21000022, charset = "UTF-8")
	private Integer defaultCouponAmount;

	@TLVAttribute(tag = 21000023, charset = "UTF-8")
	private Integer usableCouponQuantity;

	public OrderDetails getOrderDetails() {
		return orderDetails;
	}

	public Byte getCouponsAvailable() {
		return couponsAvailable;
	}

	public String getCouponNumber() {
		return couponNumber;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	public List<CouponNumber> getUserCouponList() {
		return userCouponList;
	}

	public Integer getDefaultCouponAmount() {
		return defaultCouponAmount;
	}

	public Integer getUsableCouponQuantity() {
		return usableCouponQuantity;
	}
}
