/*
 * Fetches the game's support phone and group contact for the current game code and returns them in
 * an SDKParamsData.
 */
package com.pelterel.account.net;

import com.pelterel.account.net.beans.SDKParamsData;
import com.pelterel.account.net.beans.req.GetWebGameBasicReq;
import com.pelterel.account.net.beans.req.GetWebGameBasicResp;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;

public class JLSDKParamsNetSrc extends AbstractNetSource<SDKParamsData, GetWebGameBasicReq, GetWebGameBasicResp>{

	@Override
	protected GetWebGameBasicReq getRequest() {
		GetWebGameBasicReq req = new GetWebGameBasicReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetWebGameBasicResp.class;
	}

	@Override
	protected SDKParamsData parseResp(GetWebGameBasicResp resp) {
		SDKParamsData data = new SDKParamsData();
		// When called from onSucess the response is never null, because a null response is
		// reported as a failure before parseResp runs.
		if(resp != null){
			data.setGamePhone(resp.getPhone());
			data.setGameQQ(resp.getQqGroup());
		}
		return data;
	}

	@Override
	public String getUrl() {
		// The full address is written out here. It equals GIS_URL plus /getwebgamebasic, so
		// changing GIS_URL does not move this request.
		return "http://gis.sdkvendor.example/getwebgamebasic";
	}

}
