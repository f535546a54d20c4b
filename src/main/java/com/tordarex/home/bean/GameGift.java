package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 游戏礼包
 */
public class GameGift {
	@TLVAttribute(tag = 30000040, charset = "UTF-8")
	private String gameGiftCode;

	@TLVAttribute(tag = 30000041, charset = "UTF-8")
	private String gameGiftName;

	@TLVAttribute(tag = 30000042, charset = "UTF-8")
	private String gameGiftIconUrl;

	/** 礼包描述，html */
	@TLVAttribute(tag = 30000043, charset = "UTF-8")
	private String gameGiftDesc;

	/** 礼包详情页地址 */
	@TLVAttribute(tag = 30000044, charset = "UTF-8")
	private String gameGiftWapUrl;

	/** 1可领取 2已领取 3已过期 4已领完 */
	@TLVAttribute(tag = 30000045)
	private Byte gameGiftStatus;

	@TLVAttribute(tag = 30000046)
	private Long gameGiftEndTime;

	/** 激活码总数 */
	@TLVAttribute(tag = 30000047)
	private Integer gameGiftGoodsTotalNum;

	/** 激活码剩余数 */
	@TLVAttribute(tag = 30000048)
	private Integer gameGiftGoodsRemainNum;

	/** 已领取的激活码 */
	@TLVAttribute(tag = 30000049, charset = "UTF-8")
	private String gameGiftGoodsCode;

	public String getGameGiftCode() {
		return gameGiftCode;
	}

	public String getGameGiftName() {
		return gameGiftName;
	}

	public String getGameGiftIconUrl() {
		return gameGiftIconUrl;
	}

	public String getGameGiftDesc() {
		return gameGiftDesc;
	}

	public String getGameGiftWapUrl() {
		return gameGiftWapUrl;
	}

	public Byte getGameGiftStatus() {
		return gameGiftStatus;
	}

	public Long getGameGiftEndTime() {
		return gameGiftEndTime;
	}

	public Integer getGameGiftGoodsTotalNum() {
		return gameGiftGoodsTotalNum;
	}

	public Integer getGameGiftGoodsRemainNum() {
		return gameGiftGoodsRemainNum;
	}

	public String getGameGiftGoodsCode() {
		return gameGiftGoodsCode;
	}
}
