package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 购买/领取计时券请求
 */
public class BuyGameTicketReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	@TLVAttribute(tag = 30000054, charset = "UTF-8")
	private String ticketCode;

	@TLVAttribute(tag = 30000077, charset = "UTF-8")
	private String payChannel;

	/** 订单串 */
	@TLVAttribute(tag = 30000078, charset = "UTF-8")
	private String orderString;

	/** 支付金额，单位分 */
	@TLVAttribute(tag = 30000067)
	private Integer amount;

	@TLVAttribute(tag = 30000079, charset = "UTF-8")
	private String cardNo;

	@TLVAttribute(tag = 30000080, charset = "UTF-8")
	private String cardPwd;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}
}
