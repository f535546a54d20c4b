/*
 * Binds a phone number to an account through the PPS service. bindPhone stores the user code,
 * phone and verification code, and then doRequest builds the request from them, adding the
 * bind-phone auth type and the current game code.
 */
package com.pelterel.account.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.req.BindPhoneReq;
import com.pelterel.account.net.beans.req.BindPhoneResp;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;

public class BindPhoneNetSrc extends AbstractNetSource<AbstractNetData, BindPhoneReq, BindPhoneResp>{

	private String bindphone, authCode, usercode;
	
	@Override
	protected BindPhoneReq getRequest() {
		BindPhoneReq req = new BindPhoneReq();
		req.setAuthCode(authCode);
		req.setBindphone(bindphone);
		// doRequest replaces this with JoloAccoutUtil.getUserCode() whenever that value is
		// non-empty.
		req.setUsercode(usercode);
		req.setAuthCodeType(Constants.AUTH_TYPE_BIND_PHONE);
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return BindPhoneResp.class;
	}

	@Override
	protected AbstractNetData parseResp(BindPhoneResp resp) {
		// The result holds only the response code and message, which the base class copies in.
		return new AbstractNetData();
	}

	public void bindPhone(String usercode, String bindphone, String authCode){
		this.authCode = authCode;
		this.bindphone = bindphone;
		this.usercode = usercode;
		doRequest();
	}
	
	@Override
	public String getUrl() {
		return Constants.PPS_URL+"/bindPhone";
	}

}
