package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 计时券商城中售卖的计时券
 */
public class GameTicket implements Serializable {
	@TLVAttribute(tag = 30000054, charset = "UTF-8")
	private String ticketCode;

	@TLVAttribute(tag = 30000055, charset = "UTF-8")
	private String ticketName;

	/** 1免费领取 2系统发放 3支付获取 */
	@TLVAttribute(tag = 30000056)
	private Byte ticketType;

	/** 适用游戏 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	/** 售价，单位分 */
	@TLVAttribute(tag = 30000057)
	private Integer saleAmount;

	/** 面值，单位分 */
	@TLVAttribute(tag = 30000058)
	private Integer realAmount;

	/** 总数 */
	@TLVAttribute(tag = 30000059)
	private Integer ticketNum;

	/** 剩余数 */
	@TLVAttribute(tag = 30000060)
	private Integer ticketNumRemain;

	/** 有效期描述 */
	@TLVAttribute(tag = 30000061, charset = "UTF-8")
	private String ticketEndTimeDesc;

	/** 用户可购买次数，-1不限 */
	@TLVAttribute(tag = 30000062)
	private Integer userChanceNum;

	public String getTicketCode() {
		return ticketCode;
	}

	public String getTicketName() {
		return ticketName;
	}

	public Byte getTicketType() {
		return ticketType;
	}

	public String getGameCode() {
		return gameCode;
	}

	public Integer getSaleAmount() {
		return saleAmount;
	}

	public Integer getRealAmount() {
		return realAmount;
	}

	public Integer getTicketNum() {
		return ticketNum;
	}

	public Integer getTicketNumRemain() {
		return ticketNumRemain;
	}

	public String getTicketEndTimeDesc() {
		return ticketEndTimeDesc;
	}

	public Integer getUserChanceNum() {
		return userChanceNum;
	}
}
