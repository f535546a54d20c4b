/*
 * Fetches the SDK configuration for the current game. request calls doRequest, and getRequest
 * sends only the game code. parseResp returns the response's config object itself as the result.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.bean.req.GetSdkConfigReq;
import com.tordarex.home.bean.resp.GetSdkConfigResp;

public class SdkConfigNetSrc extends AbstractNetSource<SdkConfig, GetSdkConfigReq, GetSdkConfigResp>{

	@Override
	protected GetSdkConfigReq getRequest() {
		GetSdkConfigReq request = new GetSdkConfigReq();
		request.setGameCode(JoloAccoutUtil.getGameCode());
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetSdkConfigResp.class;
	}

	@Override
	protected SdkConfig parseResp(GetSdkConfigResp resp) {
		// The result is whatever getSdkConfig returns, with no check or conversion.
		return resp.getSdkConfig();
	}
	public void request(){
		doRequest();
	}
	@Override
	public String getUrl() {
		return "http://gis.playhub.example/getsdkconfig";
	}

}
