/*
 * Fetches the goods of one game gift. getGameGiftGoods records the gift code, then doRequest
 * builds a request from it plus the session id, with no game code sent. parseResp returns a
 * GetGameGiftGoodsData holding the response's gift, typed as AbstractNetData.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GetGameGiftGoodsData;
import com.tordarex.home.bean.req.GetGameGiftGoodsReq;
import com.tordarex.home.bean.resp.GetGameGiftGoodsResp;

public class GetGameGiftGoodsNetSrc extends AbstractNetSource<AbstractNetData, GetGameGiftGoodsReq, GetGameGiftGoodsResp>{
	/**
	 * Gift code from the latest getGameGiftGoods call; getRequest reads it when building the
	 * request.
	 */
	private String gameGiftCode;
	
	public GetGameGiftGoodsNetSrc() {
		
	}

	@Override
	protected GetGameGiftGoodsReq getRequest() {

		GetGameGiftGoodsReq req = new GetGameGiftGoodsReq();
		req.setGameGiftCode(gameGiftCode);
		req.setSessionid(JoloAccoutUtil.getSessionId());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameGiftGoodsResp.class;
	}

	@Override
	protected AbstractNetData parseResp(GetGameGiftGoodsResp resp) {
		GetGameGiftGoodsData data = new GetGameGiftGoodsData();
		data.gameGift=resp.getGameGift();
		return data;
	}

	public void getGameGiftGoods(String gameGiftCode){
		this.gameGiftCode = gameGiftCode;
		doRequest();
	}
	
	@Override
	public String getUrl() {
		return "https://gis.sdkhost.example/getgamegiftgoods";
	}

}
