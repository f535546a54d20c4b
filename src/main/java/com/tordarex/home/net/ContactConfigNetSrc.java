/*
 * Fetches the contact configuration for the current game. getRequest fills a request with the game
 * code from JoloAccoutUtil, the base class sends it to getUrl and decodes a GetContactConfigResp,
 * and parseResp reduces that to its ContactConfig.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.bean.req.GetContactConfigReq;
import com.tordarex.home.bean.resp.GetContactConfigResp;

/**
 * 无page 无更多，有 request req resp model
 */
public class ContactConfigNetSrc extends AbstractNetSource<ContactConfig, GetContactConfigReq, GetContactConfigResp> {

	
	public ContactConfigNetSrc() {

	}

	@Override
	protected GetContactConfigReq getRequest() {

		GetContactConfigReq req = new GetContactConfigReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetContactConfigResp.class;
	}

	@Override
	protected ContactConfig parseResp(GetContactConfigResp resp) {
		return resp.getContactConfig();
	}


	/**
	 * Public entry point; each call sends a fresh request through doRequest.
	 */
	public void request(){
		doRequest();
	}

	@Override
	public String getUrl() {
		return "http://gis.sdkhost.example/getcontactconfig";
	}

}
