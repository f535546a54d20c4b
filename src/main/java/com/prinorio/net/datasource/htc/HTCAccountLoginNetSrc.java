/*
 * Sends a login request with an account's id, name, email and token, and turns the reply into
 * LoginData. loginHTCAccount stores the four values in fields and then calls doRequest, and
 * getRequest reads those fields, so they are shared state between the call and the built request.
 */
package com.prinorio.net.datasource.htc;

import android.net.Uri;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.beans.req.HtcLoginReq;
import com.pelterel.account.net.beans.req.HtcLoginResp;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;

public class HTCAccountLoginNetSrc extends AbstractNetSource<LoginData, HtcLoginReq, HtcLoginResp> {

	private String accountId;
	private String accountName;
	private String accountEmail;
	private String accountToken;

	public HTCAccountLoginNetSrc() {

	}

	@Override
	public String getUrl() {
		return "https://pps.gamestore.example/htclogin";
	}

	@Override
	protected HtcLoginReq getRequest() {
		HtcLoginReq req = new HtcLoginReq();
		req.setAccountId(accountId);
		req.setAccountName(accountName);
		req.setAppEmail(accountEmail);
		req.setAppToken(accountToken);
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return HtcLoginResp.class;
	}

	@Override
	protected LoginData parseResp(HtcLoginResp resp) {

		LoginData data = new LoginData();

		data.user = UserBean.convertUser(resp.getUser(), resp.getSessionid());

		// Uri.decode undoes percent-encoding, so a value such as "a%2Bb" is stored as "a+b".
		data.gameSignature = Uri.decode(resp.getGameSignature());
		data.gameSignatureInfo = Uri.decode(resp.getGameSignatureInfo());

		// A reply whose user cannot be converted yields null, and the decoded signatures are
		// discarded with it.
		if (data.user == null) {
			return null;
		}
		return data;
	}

	public void loginHTCAccount(String accountId, String accountName,
			String accountEmail, String accountToken) {
		this.accountId = accountId;
		this.accountName = accountName;
		this.accountEmail = accountEmail;
		this.accountToken = accountToken;

		// The fields are assigned before doRequest because getRequest copies them into the
		// request.
		doRequest();
	}

}
