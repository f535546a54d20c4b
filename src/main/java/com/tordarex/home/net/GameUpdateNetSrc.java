/*
 * Fetches the SDK forced-update configuration for the current game. The request carries only the
 * game code, the response is decoded as GetSdkForceUpdateConfigResp, and parseResp hands back just
 * its SdkForceUpdateConfig.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.bean.req.GetSdkForceUpdateConfigReq;
import com.tordarex.home.bean.resp.GetSdkForceUpdateConfigResp;

/**
 * 无page 无更多，有 request req resp model
 */
public class GameUpdateNetSrc extends AbstractNetSource<SdkForceUpdateConfig, GetSdkForceUpdateConfigReq, GetSdkForceUpdateConfigResp> {

	
	public GameUpdateNetSrc() {

	}

	@Override
	protected GetSdkForceUpdateConfigReq getRequest() {

		GetSdkForceUpdateConfigReq req = new GetSdkForceUpdateConfigReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());;
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetSdkForceUpdateConfigResp.class ;
	}

	@Override
	protected SdkForceUpdateConfig parseResp(GetSdkForceUpdateConfigResp resp) {
		return resp.getSdkForceUpdateConfig();
	}


	/**
	 * Public trigger for the request; with no paging state, repeated calls ask for the same data.
	 */
	public void request(){
		doRequest();
	}

	@Override
	public String getUrl() {
		return "http://gis.sdkhost.example/getsdkforceupdateconfig";
	}

}
