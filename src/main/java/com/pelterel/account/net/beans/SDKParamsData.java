package com.pelterel.account.net.beans;

import com.pelterel.account.net.AbstractNetData;

/**
 * SDK配置参数：游戏客服电话与QQ群
 */
public class SDKParamsData extends AbstractNetData {
	private String gamePhone;
	private String gameQQ;

	public String getGamePhone() {
		return gamePhone;
	}

	public void setGamePhone(String gamePhone) {
		this.gamePhone = gamePhone;
	}

	public String getGameQQ() {
		return gameQQ;
	}

	public void setGameQQ(String gameQQ) {
		this.gameQQ = gameQQ;
	}
}
