/*
 * Asks the PPS service to send a verification code to a phone. fetchAuthCode records the purpose
 * and number, and doRequest reads them into the request.
 */
package com.pelterel.account.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.req.GetAuthCodeReq;
import com.pelterel.account.net.beans.req.GetAuthCodeResp;
import com.pelterel.fd.codec.bean.BaseResp;

public class FetchAuthCodeNetSrc extends AbstractNetSource<AbstractNetData, GetAuthCodeReq, GetAuthCodeResp>{

	private String bindphone;
	/**
	 * The values 1, 2 and 3 match AUTH_TYPE_REGISTER, AUTH_TYPE_BIND_PHONE and AUTH_TYPE_RESET_PWD
	 * in Constants.
	 */
	private int authCodeType;
	
	@Override
	protected GetAuthCodeReq getRequest() {
		GetAuthCodeReq req = new GetAuthCodeReq();
		req.setAuthCodeType(authCodeType);
		req.setBindphone(bindphone);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetAuthCodeResp.class;
	}

	@Override
	protected AbstractNetData parseResp(GetAuthCodeResp resp) {
		// The caller learns only success or failure, plus the code and message the base class
		// adds.
		return new AbstractNetData();
	}

	/**
	 * 
	 * @param authCodeType - 1 注册，2 绑定手机，3 重置密码。
	 * @param bindphone - 手机号码。
	 */
	public void fetchAuthCode(int authCodeType, String bindphone){
		this.bindphone = bindphone;
		this.authCodeType = authCodeType;
		doRequest();
	}
	
	@Override
	public String getUrl() {
		return Constants.PPS_URL+"/getauthcode";
	}

}
