package com.tordarex.home.bean;

/**
 * 界面展示用的礼包信息，由服务器下发的GameGift转换而来
 */
public class GameGiftBean {
	public String gameGiftCode;
	public String gameGiftName;
	public String gameGiftIconUrl;
	/** 礼包详情页地址 */
	public String gameGiftWapUrl;
	/** 1可领取 2已领取 3已过期 4已领完 */
	public Byte gameGiftStatus;
	public Long gameGiftEndTime;
	public Integer gameGiftGoodsTotalNum;
	public Integer gameGiftGoodsRemainNum;
	/** 已领取的激活码 */
	public String gameGiftGoodsCode;

	public GameGiftBean(GameGift gameGift) {
		gameGiftCode = gameGift.getGameGiftCode();
		gameGiftName = gameGift.getGameGiftName();
		gameGiftIconUrl = gameGift.getGameGiftIconUrl();
		gameGiftWapUrl = gameGift.getGameGiftWapUrl();
		gameGiftStatus = gameGift.getGameGiftStatus();
		gameGiftEndTime = gameGift.getGameGiftEndTime();
		gameGiftGoodsTotalNum = gameGift.getGameGiftGoodsTotalNum();
		gameGiftGoodsRemainNum = gameGift.getGameGiftGoodsRemainNum();
		gameGiftGoodsCode = gameGift.getGameGiftGoodsCode();
	}
}
