package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 领券中心的代金券
 */
public class Coupon {
	/** 代金券编号，领取时上送 */
	@TLVAttribute(tag = 30000025)
	private Long couponCode;

	@TLVAttribute(tag = 30000026, charset = "UTF-8")
	private String couponTitle;

	/** 使用说明 */
	@TLVAttribute(tag = 30000027, charset = "UTF-8")
	private String coupontInstructions;

	/** 2无门槛，其余满减 */
	@TLVAttribute(tag = 30000028)
	private Byte couponType;

	/** 满减门槛，单位分 */
	@TLVAttribute(tag = 30000029)
	private Integer fullAmount;

	/** 面值，单位分 */
	@TLVAttribute(tag = 30000030)
	private Integer deductionAmount;

	/** 剩余张数 */
	@TLVAttribute(tag = 30000031)
	private Integer couponRemainNum;

	@TLVAttribute(tag = 30000032)
	private Long couponShowStartTime;

	@TLVAttribute(tag = 30000033)
	private Long couponShowEndTime;

	/** 1可领取 2已领取 3已领完 */
	@TLVAttribute(tag = 30000034)
	private Byte receiveType;

	public Long getCouponCode() {
		return couponCode;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public String getCoupontInstructions() {
		return coupontInstructions;
	}

	public Byte getCouponType() {
		return couponType;
	}

	public Integer getFullAmount() {
		return fullAmount;
	}

	public Integer getDeductionAmount() {
		return deductionAmount;
	}

	public Integer getCouponRemainNum() {
		return couponRemainNum;
	}

	public Long getCouponShowStartTime() {
		return couponShowStartTime;
	}

	public Long getCouponShowEndTime() {
		return couponShowEndTime;
	}

	public Byte getReceiveType() {
		return receiveType;
	}
}
