package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 订单记录
 */
public class OrderRecord implements Serializable {
	@TLVAttribute(tag = 30000065, charset = "UTF-8")
	private String joloOrderId;

	@TLVAttribute(tag = 30000066, charset = "UTF-8")
	private String productName;

	/** 订单金额，单位分 */
	@TLVAttribute(tag = 30000067)
	private Integer amount;

	/** 折扣金额，单位分 */
	@TLVAttribute(tag = 30000068)
	private Integer discountAmount;

	/** 代金券抵扣金额，单位分 */
	@TLVAttribute(tag = 30000030)
	private Integer deductionAmount;

	/** 优惠说明 */
	@TLVAttribute(tag = 30000069, charset = "UTF-8")
	private String recordDetails;

	/** 实付金额，单位分 */
	@TLVAttribute(tag = 30000058)
	private Integer realAmount;

	@TLVAttribute(tag = 30000070, charset = "UTF-8")
	private String payChannelName;

	/** 1支付成功 */
	@TLVAttribute(tag = 30000071)
	private Byte payResult;

	@TLVAttribute(tag = 30000072)
	private Long orderDate;

	/** 未支付订单的失效时间 */
	@TLVAttribute(tag = 30000073)
	private Long payCloseDate;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public String getProductName() {
		return productName;
	}

	public Integer getAmount() {
		return amount;
	}

	public Integer getDiscountAmount() {
		return discountAmount;
	}

	public Integer getDeductionAmount() {
		return deductionAmount;
	}

	public String getRecordDetails() {
		return recordDetails;
	}

	public Integer getRealAmount() {
		return realAmount;
	}

	public String getPayChannelName() {
		return payChannelName;
	}

	public Byte getPayResult() {
		return payResult;
	}

	public Long getOrderDate() {
		return orderDate;
	}

	public Long getPayCloseDate() {
		return payCloseDate;
	}
}
