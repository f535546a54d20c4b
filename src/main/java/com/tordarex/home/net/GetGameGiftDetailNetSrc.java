/*
 * Fetches the detail of one game gift. getGameGiftDetail stores the gift code and then calls
 * doRequest, so getRequest, which also adds the game code and session id, sends the code from the
 * most recent call. parseResp wraps the returned GameGift in a GameGiftBean inside
 * GetGameGiftDetailData.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftDetailData;
import com.tordarex.home.bean.req.GetGameGiftDetailReq;
import com.tordarex.home.bean.resp.GetGameGiftDetailResp;

public class GetGameGiftDetailNetSrc extends AbstractNetSource<GetGameGiftDetailData, GetGameGiftDetailReq, GetGameGiftDetailResp>{
	/**
	 * Stays null until getGameGiftDetail is called; getRequest reads it when building each
	 * request.
	 */
	private String gameGiftCode;
	
	public GetGameGiftDetailNetSrc() {
		
	}

	@Override
	protected GetGameGiftDetailReq getRequest() {
		GetGameGiftDetailReq req = new GetGameGiftDetailReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setGameGiftCode(gameGiftCode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameGiftDetailResp.class;
	}

	@Override
	protected GetGameGiftDetailData parseResp(GetGameGiftDetailResp resp) {
		GetGameGiftDetailData data = new GetGameGiftDetailData();
		GameGift gameGift=resp.getGameGift();
		data.gameGift = new GameGiftBean(gameGift);
		return data;
	}

	public void getGameGiftDetail(String gameGiftCode){
		this.gameGiftCode = gameGiftCode;
		doRequest();
	}
	
	@Override
	public String getUrl() {
		return "https://gis.sdkhost.example/getgamegiftdetail";
	}

}
