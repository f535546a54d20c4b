/*
 * Fetches the SDK ad list for the current game from the GIS service. No wrapper sets fields, so
 * callers invoke doRequest directly and read the result from getData or the listener's message
 * 100.
 */
package com.pelterel.account.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.req.GetSdkAdReq;
import com.pelterel.account.net.beans.req.GetSdkAdResp;
import com.pelterel.account.net.beans.req.SdkAdInfoData;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;

public class GetAdInfoSrc extends AbstractNetSource<SdkAdInfoData, GetSdkAdReq, GetSdkAdResp> {

	@Override
	protected GetSdkAdReq getRequest() {
		GetSdkAdReq req = new GetSdkAdReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetSdkAdResp.class;
	}

	@Override
	protected SdkAdInfoData parseResp(GetSdkAdResp resp) {
		SdkAdInfoData data = new SdkAdInfoData();
		// The list is stored exactly as the response returns it, which may be null.
		data.list = resp.getSdkAdList();
		return data;
	}

	@Override
	public String getUrl() {
		return Constants.GIS_URL+"/getsdkad";
	}

}
