/*
 * Builds the registration request from a register type, optional credentials and a game code, and
 * maps the response into RegisterData, including the SMS text and port and a visible password.
 * registType is read both when building the request and again when parsing, so keep it unchanged
 * between the two calls.
 */
package com.pelterel.account.net.datasource.register;

import android.net.Uri;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.beans.User;
import com.pelterel.account.net.beans.req.RegistReq;
import com.pelterel.account.net.beans.req.RegistResp;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

import java.util.UUID;

public class RegisterNetSource extends AbstractNetSource<RegisterData, RegistReq, RegistResp> {

	private short registType;

	private String userName;

	private String pwd;

	private String gamecode;

	public RegisterNetSource(short registType) {
		userName = null;
		pwd = null;
		this.registType = registType;
	}

	/**
	 * Leaves registType at the short default 0 and gamecode null unless their setters are called.
	 */
	public RegisterNetSource(String userName, String pwd) {
		this.userName = userName;
		this.pwd = pwd;
	}

	public RegisterNetSource() {
		userName = null;
		pwd = null;
	}

	public void setRegistType(short registType) {
		this.registType = registType;
	}

	public void setUserNameAndPwd(String userName, String pwd) {
		this.userName = userName;
		this.pwd = pwd;
	}

	@Override
	protected RegistReq getRequest() {
		RegistReq req = new RegistReq();
		User user = new User();
		user.setUsername(userName);
		// Without a password the user is sent with none and no salt. Otherwise each call hashes it
		// with a fresh UUID salt and sends that salt too.
		if (pwd == null)
			user.setPassword(null);
		else {
			String salt = UUID.randomUUID().toString();
			user.setPassword(SHA256Util.sha_password_text_by_salt(pwd, salt));
			user.setSalt(salt);
		}
		req.setRegistType(registType);
		req.setUser(user);
		req.setGameCode(gamecode);
		return req;
	}

	@Override
	protected RegisterData parseResp(RegistResp resp) {
		RegisterData data = new RegisterData();
		data.smContent = resp.getSmContent();
		data.smsPort = resp.getSmsPort();
		data.visiblePassword = resp.getPassword();
		data.user = UserBean.convertUser(resp.getUser(), resp.getSessionid());
		data.gameSignature = Uri.decode(resp.getGameSignature());
		data.gameSignatureInfo = Uri.decode(resp.getGameSignatureInfo());
		// Echoes the type held by this source, not a value from the response.
		data.registerType = registType;
		return data;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return RegistResp.class;
	}

	public void setGameCode(String code) {
		gamecode = code;
	}

	@Override
	public String getUrl() {
		return "https://pps.gamehub.example/regist";
	}

}
