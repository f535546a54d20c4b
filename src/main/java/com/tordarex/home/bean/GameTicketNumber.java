package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 用户持有的计时券
 */
public class GameTicketNumber implements Serializable {
	/** 计时券号，支付时上送 */
	@TLVAttribute(tag = 30000063, charset = "UTF-8")
	private String ticketNumber;

	@TLVAttribute(tag = 30000055, charset = "UTF-8")
	private String ticketName;

	/** 适用游戏 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	/** 面值，单位分 */
	@TLVAttribute(tag = 30000058)
	private Integer realAmount;

	@TLVAttribute(tag = 30000064)
	private Long ticketEndTime;

	public String getTicketNumber() {
		return ticketNumber;
	}

	public String getTicketName() {
		return ticketName;
	}

	public String getGameCode() {
		return gameCode;
	}

	public Integer getRealAmount() {
		return realAmount;
	}

	public Long getTicketEndTime() {
		return ticketEndTime;
	}
}
