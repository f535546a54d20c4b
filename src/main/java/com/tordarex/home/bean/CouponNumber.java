package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 用户持有的代金券
 */
public class CouponNumber {
	/** 代金券号，支付时上送 */
	@TLVAttribute(tag = 30000035, charset = "UTF-8")
	private String couponNumber;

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

	@TLVAttribute(tag = 30000036)
	private Long couponValidStartTime;

	@TLVAttribute(tag = 30000037)
	private Long couponValidEndTime;

	/** 1可用 2过期 3使用中 -1无效 */
	@TLVAttribute(tag = 30000038)
	private Byte couponStatus;

	/** 对当前订单：1可用 3被订单占用 5未达满减金额 6不与折扣同享 7未到使用时间 */
	@TLVAttribute(tag = 30000039)
	private Byte couponStatusDes;

	public String getCouponNumber() {
		return couponNumber;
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

	public Long getCouponValidStartTime() {
		return couponValidStartTime;
	}

	public Long getCouponValidEndTime() {
		return couponValidEndTime;
	}

	public Byte getCouponStatus() {
		return couponStatus;
	}

	public Byte getCouponStatusDes() {
		return couponStatusDes;
	}
}
