package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

/**
 * 获取订单记录请求
 */
public class GetOrderRecordReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	/** 截止时间 */
	@TLVAttribute(tag = 30000086)
	private Long endTime;

	/** 订单支付状态 */
	@TLVAttribute(tag = 30000087)
	private Integer payResultType;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setPayResultType(Integer payResultType) {
		this.payResultType = payResultType;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
