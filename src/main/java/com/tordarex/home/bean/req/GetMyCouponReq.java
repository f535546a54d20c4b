package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

/**
 * 获取我的代金券请求
 */
public class GetMyCouponReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	/** 1可用，其余为不可用/过期 */
	@TLVAttribute(tag = 30000082)
	private Short couponUsedType;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setCouponUsedType(Short couponUsedType) {
		this.couponUsedType = couponUsedType;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
